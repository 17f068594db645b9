package com.brataren.activitys.viewmodel;

import android.app.Application;

import com.brataren.activitys.base.BaseViewModel;

/**
 * Carries no fields or requests; it only passes the Application to BaseViewModel.
 */
public class VerificationModel extends BaseViewModel {
    public VerificationModel(Application application) {
        super(application);
    }
}
