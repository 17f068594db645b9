/*
 * Popup whose only own behaviour is supplying the pop_to_app layout to PopBaseView; both
 * constructors just forward the activity.
 */
package com.brataren.activitys.widget;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

public class ToAppPopView extends PopBaseView {

    public ToAppPopView(AppCompatActivity activity) {
        super(activity);
    }

    public ToAppPopView(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_to_app;
    }
}
