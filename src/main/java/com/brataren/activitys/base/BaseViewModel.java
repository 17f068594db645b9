package com.brataren.activitys.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the screens' view models: made by ViewModelProvider's AndroidViewModelFactory with the
 * Application, observes its screen's lifecycle and knows the screen as its lifecycle owner.
 */
public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {
    protected LifecycleOwner lifecycleOwner;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void attachLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    /** Called by ZBaseFragment once the fragment's view exists. */
    public void onViewCreated() {
    }
}
