/*
 * An activity that shows layout_dialog_publish and closes in one of three ways: myfinish just
 * finishes, while cancle and save finish with result code 56 and an int extra "result" of 0 or 1.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brataren.activitys.R;

public class DialogPublish extends Activity {

    public void myfinish(View v) {
        finish();
    }

    public void cancle(View v) {
        Intent mIntent = new Intent();
        mIntent.putExtra("result", 0);
        // 设置结果，并进行传送
        this.setResult(56, mIntent);
        finish();

    }

    public void save(View v) {
        Intent mIntent = new Intent();
        mIntent.putExtra("result", 1);
        // 设置结果，并进行传送
        this.setResult(56, mIntent);
        finish();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_publish);

    }

}
