/*
 * Shows the last step of a mobile number change and then moves on by itself. onCreate picks a
 * layout and posts an empty message with a 2000 ms delay; handler then closes this screen and
 * opens SetUserInfoActivity. onDestroy drops that pending message. contact opens a Unicorn
 * customer service chat filled from MyApplication's user data, and options sets how the chat
 * looks.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.zhemaiActivitys.SetUserInfoActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class SetMobile3Activity extends Activity{
	private Context context;
	private String kefuinfo;
	private Test test;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When iscengqing() is true, the status bar is made translucent and the _2 layout is used;
		// otherwise the plain layout is used.
		if(MyApplication.getInstance().iscengqing()){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.set_new_mobile3_2);
		}else{
			setContentView(R.layout.set_new_mobile3);
		}
		test = new Test("在修改手机第二步页面");
		context = this;
		// handler ignores msg.what, so the 0 only creates a message; the jump comes about two
		// seconds after creation.
		handler.sendEmptyMessageDelayed(0, 2000);
	}
	
	public void back(View v){
		finish();
	}
	
	// Moves on to the user info page once the delayed message arrives
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(context, SetUserInfoActivity.class);
			// Finishing before starting the next screen keeps this one off the back stack, so
			// going back from SetUserInfoActivity does not return here.
			SetMobile3Activity.this.finish();
			context.startActivity(intent);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Without this, pressing back within the two seconds would still let the message fire and
		// open SetUserInfoActivity after this screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Unicorn is initialised again on every tap. If getinfoKefu throws, the trace is printed and
	 * kefuinfo keeps its earlier value (null on the first tap), which is still sent as the user
	 * data.
	 */
	public void contact(View v){
	    Unicorn.init(this, "YOUR_QIYU_APP_KEY", options());
		String title = "折买客服";
		MyApplication myApplication = MyApplication.getInstance();
		UserKefuInfo userKefu = new UserKefuInfo();
		userKefu.setMobileKefu(myApplication.getUserMainInfor().getMobile());
		userKefu.setGroupKefu(myApplication.getGroup());
		userKefu.setNameKefu(myApplication.getUserMainInfor().getUsername());
		userKefu.setTimeKefu(myApplication.getTime());
		userKefu.setUidKefu(myApplication.getUserMainInfor().getUid());
		try {
			kefuinfo = userKefu.getinfoKefu();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		YSFUserInfo userInfo = new YSFUserInfo();
		userInfo.userId = myApplication.getUserMainInfor().getUid();
		userInfo.data = kefuinfo;
		
		if (Unicorn.setUserInfo(userInfo)) {
		}
		ConsultSource source = new ConsultSource("UserInfo", "修改手机成功", "");
		Unicorn.openServiceActivity(this, title, source); 
	
	}
	private YSFOptions options() {
	    YSFOptions options = new YSFOptions();
	    options.statusBarNotificationConfig = new StatusBarNotificationConfig();
	    UICustomization customization = new UICustomization();
		customization.rightAvatar="file://mnt/sdcard/zhemai/"+MyApplication.getInstance().getUserMainInfor().getUid()+"headimg.jpg";
 		options.uiCustomization = customization;
	    return options;
	  }
}
