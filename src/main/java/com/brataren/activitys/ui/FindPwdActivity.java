/*
 * The screen resets a password from a mobile number or an email plus a verification code and a new
 * password. get_YZM asks InfortUitl to send a code, and findPwd_login asks it to check one.
 * InfortUitl reports back through handler by message code: a sent code starts the 60-second
 * TimeCount, and a verified code triggers findpwdlogin with the new password. The handler reads
 * the mobile and pwd fields, so get_YZM and findPwd_login must fill them before their requests go
 * out.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码界面
 *
 */
public class FindPwdActivity extends Activity {
	public TextView tv_getyzm;
	private EditText et_getpwd;
	private EditText et_getYZM;
	private TimeCount time;
	private String YZM = "";
	private String mobile="";
	public TextView tv_by_mobile, tv_by_email;
	private EditText etMobile;
	private String pwd;
	private TextView tv_yuyin;
	private Test test;
	private InfortUitl infortUitl;
	/**
	 * Runs on the main thread and handles each reply by msg.what; codes it does not list are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:
				test.showLog("验证么已经发送成功");
				// A new 60000 ms timer with 1000 ms ticks is made on each successful send, so the
				// label counts down from about 60 seconds.
				time = new TimeCount(60000, 1000);
				time.start();
				tv_getyzm.setTextColor(Color.GRAY);
				break;
			case 6:
				test.showLog("验证码检查正确");
				// pwd was read in findPwd_login just before findpwd was requested.
				infortUitl.findpwdlogin(pwd);
				break;
			case 7:
				// mobile holds whatever get_YZM or the tv_yuyin click last read, mobile number or
				// email.
				infortUitl.pwdLogin(mobile, pwd);
				break;
			case 2:
				FindPwdActivity.this.finish();
				break;
			case 5:
				// tv_yuyin is only assigned in TimeCount.onFinish, so this code needs a first
				// countdown to have ended already.
				yunyinTimeCount yuyintime = new yunyinTimeCount(60000, 1000);
				yuyintime.start();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd);
		test=new Test("在找回密码页面");
		//初始化状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initeView();
		// Made after initeView and given handler, so every InfortUitl reply comes back to this
		// activity.
		infortUitl=new InfortUitl(this,handler);
	}

	/**
	 * 获取验证码
	 * 
	 * @param v
	 */
	public void get_YZM(View v) {
			 // Holds a phone number or an email, depending on the selected tab; empty input shows
			 // a toast and sends nothing.
			 mobile=etMobile.getText().toString();
			 if(mobile.equals("")){
				 Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			 }else{
					// false here and true in the tv_yuyin click are the only two ways a code is
					// requested.
					infortUitl.findpwdGetYZM(mobile, false);
			 }
	}

	/**
	 * 初始化各控件和按键点击事件
	 */
	public void initeView() {

		tv_getyzm = (TextView) findViewById(R.id.tv_get_yzm);
		et_getpwd = (EditText) findViewById(R.id.et_getpwd);
		et_getYZM = (EditText) findViewById(R.id.et_getYZM);
		etMobile = (EditText) findViewById(R.id.et_find_pwd_getmobile);
		tv_by_email = (TextView) findViewById(R.id.tv_by_email);
		tv_by_mobile = (TextView) findViewById(R.id.tv_by_mobile);
		// Switching tabs clears both inputs, so a value typed for one mode never carries into the
		// other.
		tv_by_mobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_by_mobile.setTextColor(Color.WHITE);
				tv_by_mobile.setBackgroundColor(Color.RED);
				tv_by_email.setTextColor(Color.BLACK);
				tv_by_email.setBackgroundColor(Color.WHITE);
				etMobile.setText("");
				etMobile.setHint("请输入手机号码");
				etMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_getYZM.setText("");
				et_getYZM.setHint("请输入手机验证码");
			}
		});
		tv_by_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_by_email.setTextColor(Color.WHITE);
				tv_by_email.setBackgroundColor(Color.RED);
				tv_by_mobile.setTextColor(Color.BLACK);
				tv_by_mobile.setBackgroundColor(Color.WHITE);
				etMobile.setHint("请输入邮箱");
				etMobile.setText("");
				etMobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				et_getYZM.setText("");
				et_getYZM.setHint("请输入验证码");
			}
		});
	}

	// 自定义获取验证码按键倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,每隔多久执行一次onTick
		}

		@Override
		public void onFinish() {
			// The button becomes clickable again only when the countdown ends.
			tv_getyzm.setClickable(true);
			tv_getyzm.setText("重新获取");
			tv_getyzm.setTextColor(Color.RED);
			// Shows the ly_yuyisnYZ row by giving it full width, a height of 100 px and a 50 px
			// top margin.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 100);
			layoutParam.setMargins(0, 50, 0, 0);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ly_yuyisnYZ);
			layout.setLayoutParams(layoutParam);
			tv_yuyin = (TextView) findViewById(R.id.tv_lg_yuyin);
			// The listener is set again each time a countdown ends; the newest one replaces the
			// old one.
			tv_yuyin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 mobile=etMobile.getText().toString();
					 if(mobile.equals("")){
						 Toast.makeText(FindPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
					 }else{
							infortUitl.findpwdGetYZM(mobile, true);
					 }

				}
			});
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Kept unclickable on every tick so a second request cannot start mid-countdown.
			tv_getyzm.setClickable(false);
			tv_getyzm.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
		}
	}

	class yunyinTimeCount extends CountDownTimer {
		public yunyinTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,每隔多久执行一次onTick
		}

		@Override
		public void onFinish() {
			tv_yuyin.setClickable(true);
			tv_yuyin.setTextColor(Color.BLACK);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_yuyin.setClickable(false);
			tv_yuyin.setTextColor(Color.GRAY);
		}
	}

	/**
	 * 确定找回密码
	 * 
	 * @param v
	 */
	public void findPwd_login(View v) {
		 pwd = et_getpwd.getText().toString();
		 YZM = et_getYZM.getText().toString();
		// The password is checked first, so an empty password is reported even when the code is
		// empty too.
		if (!"".equals(pwd) ) {
			 YZM = et_getYZM.getText().toString();
			if (YZM.equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				infortUitl.findpwd(YZM);
			}
		} else {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		}
	}
	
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
		// Only the first countdown is cancelled here; time stays null until a code has been sent.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	public void back(View v) {
		// Finishes this screen and opens LoginActivity in its place.
		Intent intent = new Intent(this, LoginActivity.class);
		this.finish();
		startActivity(intent);
	}
}
