/*
 * Screen for resetting the password with a code sent to the user's phone. The mobile number stored
 * in MyApplication is shown masked, and the code, voice-code and save clicks each make an
 * InfortUitl with this activity's handler. The handler closes the screen on code 0, starts a
 * 60-second countdown on the code button on 5, and greys out the voice view for 60 seconds on 6.
 * The number read once in onCreate is reused by every request. When the code countdown ends, the
 * voice-code row gets a fixed height and a top margin.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码页面
 */
public class ChangePwdActivity extends Activity {

	private EditText et_getnewpwd, et_getYZM;

	private TextView tv_getYZM, tv_getmobile, tv_yuin;

	private Button bt_change;

	private ImageView back;

	private MyListener mylistener;

	private String mobile;

	private Context nowContext;

	private InfortUitl infortUitl;

	private MyApplication myApplication;

	private TimeCount time;

	private Test test;

	/**
	 * Here 5 is the text-code countdown and 6 the voice one, the reverse of the mapping in the
	 * binding screen's handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				finish();

				break;

			case 5:// 普通验证码倒计时
					// 初始化变量
				time = new TimeCount(60 * 1000, 1000);
				// 开始倒计时
				time.start();

				tv_getYZM.setTextColor(0xff888888);
				break;

			case 6:
				// 语音验证倒计时
				yunyinTimeCount yuyintime = new yunyinTimeCount(60 * 1000, 1000);
				yuyintime.start();

				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When iscengqing is true, the second layout is used with both the status bar and the
		// navigation bar translucent.
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 背景和状态栏背景统一
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 底部虚拟键盘背景统一
			setContentView(R.layout.change_pwd2);
		} else {
			setContentView(R.layout.change_pwd);
		}

		test = new Test("在修改密码页面");

		nowContext = this;
		// 单例
		myApplication = MyApplication.getInstance();

		// 控件初始化
		inieView();

		// The user info and its mobile must be non-null here; the masking below reads the string
		// directly.
		mobile = myApplication.getUserMainInfor().getMobile();

		// The mobile needs at least 11 characters, or substring throws. For 13812345678 the label
		// reads 138*****678.
		String mobiles = mobile.substring(0, 3);
		String mobilee = mobile.substring(8, 11);

		tv_getmobile.setText(mobiles + "*****" + mobilee);

		// These listeners replace the ones set in inieView with one shared instance; tv_yuin keeps
		// the listener from inieView.
		mylistener = new MyListener();
		tv_getYZM.setOnClickListener(mylistener);
		back.setOnClickListener(mylistener);
		bt_change.setOnClickListener(mylistener);
	}

	/** 控件初始化 **/
	private void inieView() {

		MyListener listener = new MyListener();
		// 获取验证码
		tv_getYZM = (TextView) findViewById(R.id.tv_cp_getYZM);
		tv_getYZM.setOnClickListener(listener);

		tv_yuin = (TextView) findViewById(R.id.tv_yuyin);
		tv_yuin.setOnClickListener(listener);
		// 保存
		bt_change = (Button) findViewById(R.id.bt_cp_change);
		bt_change.setOnClickListener(listener);

		// 返回
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(listener);

		// 手机
		tv_getmobile = (TextView) findViewById(R.id.tv_cp_getmobile);

		// 新密码
		et_getnewpwd = (EditText) findViewById(R.id.et_cp_getnewpwd);

		// 验证码
		et_getYZM = (EditText) findViewById(R.id.et_cp_getYZM);

	}

	/** 功能键监听器 **/
	private class MyListener implements View.OnClickListener {

		public void onClick(View v) {
			String YZM, pwd;
			switch (v.getId()) {

			case R.id.back:// 返回
				finish();
				break;

			case R.id.tv_yuyin:
				infortUitl = new InfortUitl(nowContext, handler);
				// true requests the voice code; the text-code click below sends false for the same
				// mobile.
				infortUitl.ChangePwdGetYZM(mobile, true);

				break;

			case R.id.tv_cp_getYZM:// 获取验证码
				infortUitl = new InfortUitl(nowContext, handler);
				infortUitl.ChangePwdGetYZM(mobile, false);
				break;

			case R.id.bt_cp_change:// 保存
				// Writes a log line through the Test helper before the request is built.
				test.showLog("修改验证码");
				infortUitl = new InfortUitl(nowContext, handler);
				YZM = et_getYZM.getText().toString();
				pwd = et_getnewpwd.getText().toString();

				// The code and new password are passed as typed; this screen does no checks on
				// them.
				infortUitl.ChangePwd(mobile, YZM, pwd);

				break;
			}
		}
	}

	/** 获取验证码部分 **/

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		public void onFinish() {// 计时完毕时触发
			tv_getYZM.setClickable(true);
			tv_getYZM.setText("重新获取");
			tv_getYZM.setTextColor(0xffff0000);

			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 100);
			// The voice-code row becomes full width and 100 pixels tall, with a 50-pixel top
			// margin.
			layoutParam.setMargins(0, 50, 0, 0);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
			layout.setLayoutParams(layoutParam);

		}

		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_getYZM.setClickable(false);
			// Integer division drops the fraction: 1200 ms left shows "(1秒) 重新获取".
			tv_getYZM.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
		}
	}

	/** 语音验证码获取部分 **/
	class yunyinTimeCount extends CountDownTimer {
		public yunyinTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		public void onFinish() {// 计时完毕时触发
			tv_yuin.setClickable(true);
			tv_yuin.setTextColor(0xff000000);
		}

		/**
		 * Clickable is turned off on every tick, so the voice view stays disabled and grey until
		 * onFinish restores it.
		 */
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_yuin.setClickable(false);
			tv_yuin.setTextColor(0xff888888);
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
}
