/*
 * Shows a fixed layout with a translucent status bar, and a back handler that closes the screen.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brataren.activitys.R;

/**
 * back(View) has the android:onClick handler signature and only closes this screen.
 */
public class ShangchengfanliActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangcheng_jiaocheng);
		// Makes the status bar translucent, so the window's content can be drawn beneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public void back(View V){
		finish();
	}
}
