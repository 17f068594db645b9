/*
 * Shows a guide screen whose handlers send the user elsewhere. Three handlers open H5viewActivity
 * with a "type" extra of "rebate", "tips" or "help", one opens ShangchengfanliActivity, and one
 * closes the screen. contact() starts a customer-service chat: it initializes the Unicorn SDK with
 * options built from the current user's uid, then packs the user's mobile, group, name, time and
 * uid into a string through UserKefuInfo. It registers that string as visitor data before opening
 * the chat screen. MyApplication.iscengqing() picks which of two layouts is used.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.user.UserKefuInfo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONException;

public class JiaochengActivity extends Activity {
	/**
	 * Visitor data string built in contact(); if getinfoKefu throws, the field keeps whatever it
	 * held before, which is null on the first call.
	 */
	private String kefuinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When true, the status bar is made translucent and the second layout variant is used.
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.jiaocheng_guide2);
		} else {
			setContentView(R.layout.jiaocheng_guide);
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Each of these handlers takes a View so it can act as a click callback, and differs from the
	 * others only in the "type" string passed on.
	 */
	public void tb(View v) {
		Intent intent = new Intent(this, H5viewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "rebate");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void chaoji(View v) {
		Intent intent = new Intent(this, H5viewActivity.class);
		Bundle mybundle = new Bundle();
		mybundle.putString("type", "tips");
		intent.putExtras(mybundle);
		startActivity(intent);
	}

	public void help(View v) {
		Intent intent = new Intent(this, H5viewActivity.class);
		Bundle mybundle2 = new Bundle();
		mybundle2.putString("type", "help");
		intent.putExtras(mybundle2);
		startActivity(intent);
	}

	public void contact(View v) {
		// Initialization runs on every tap, and options() reads the current uid each time.
		Unicorn.init(this, "YOUR_QIYU_APP_KEY", options());
		MyApplication myApplication = MyApplication.getInstance();
		UserKefuInfo uf = new UserKefuInfo();
		uf.setMobileKefu(myApplication.getUserMainInfor().getMobile());
		uf.setGroupKefu(myApplication.getGroup());
		uf.setNameKefu(myApplication.getUserMainInfor().getUsername());
		uf.setTimeKefu(myApplication.getTime());
		uf.setUidKefu(myApplication.getUserMainInfor().getUid());
		try {
			kefuinfo = uf.getinfoKefu();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 填充访客信息
		YSFUserInfo userInfo = new YSFUserInfo();
		// The same uid appears both here and, through setUidKefu, inside the data string.
		userInfo.userId = myApplication.getUserMainInfor().getUid();
		userInfo.data = kefuinfo;
		String title = "折买客服";
		// 开启会话界面
		if (Unicorn.setUserInfo(userInfo)) {
			// 第一个参数是当前的context
			// 第二个参数是开启界面的title
			ConsultSource source = new ConsultSource("UserInfo", "设置页面4.1.1", "");
			Unicorn.openServiceActivity(this, title, source);
		}

	}

	private YSFOptions options() {
		YSFOptions options = new YSFOptions();
		options.statusBarNotificationConfig = new StatusBarNotificationConfig();
		UICustomization uiCustomization = new UICustomization();
		uiCustomization.rightAvatar = "file://mnt/sdcard/zhemai/" + MyApplication.getInstance().getUserMainInfor().getUid() + "headimg.jpg";
		options.uiCustomization = uiCustomization;
		return options;
	}
	
	public void sc(View v) {
		Intent intent = new Intent(this, ShangchengfanliActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
