/*
 * Screen for binding an Alipay account with a verification code. Clicks on the code, voice-code
 * and save views each create an InfortUitl bound to this activity's handler and start a request.
 * The handler acts on the message code: 6 starts a 60-second countdown on the code button, 5
 * starts one that greys out the voice-code view, and 986 closes the screen. When the code
 * countdown ends, the voice-code row is resized and its listener attached again. onDestroy cancels
 * whichever countdowns the fields still hold.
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
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定支付宝
 */
public class BandAlipyActivity extends Activity {

	private EditText et_pay_YZM;
	private EditText et_pay_alipay;
	private TextView tv_get_yzm_pay;
	private TextView tv_yuyin;
	private Button save;
	private ImageView back;

	private Context myContext;
	private InfortUitl infortUitl;
	private TimeCount time;
	private yunyinTimeCount yuyintime;
	private Test test;

	/**
	 * Created on the UI thread and handed to every InfortUitl below, so the message codes it
	 * receives drive the countdowns and view changes on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 986:
				finish();
				break;
			case 5:// 语音验证倒计时
				// Each message makes a new timer and overwrites the field, so onDestroy can cancel
				// only the newest one.
				yuyintime = new yunyinTimeCount(60 * 1000, 1000);
				yuyintime.start();

				break;
			case 6:// 普通验证码倒计时
					// 初始化变量
				time = new TimeCount(60 * 1000, 1000);
				// 开始倒计时
				time.start();

				// Grey marks the code button as waiting; TimeCount.onFinish turns it red again.
				tv_get_yzm_pay.setTextColor(0xff888888);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 背景和状态栏背景统一
		setContentView(R.layout.change_pay);

		test = new Test("在绑定页面");

		myContext = this;

		initView();
	}

	/** 初始化控件 **/
	private void initView() {

		Mylistener listener = new Mylistener();

		et_pay_alipay = (EditText) findViewById(R.id.et_bp_alipay);// 支付宝账号
		et_pay_YZM = (EditText) findViewById(R.id.et_pay_YZM);// 验证码

		tv_get_yzm_pay = (TextView) findViewById(R.id.tv_bp_getYZM);
		tv_get_yzm_pay.setOnClickListener(listener);

		save = (Button) findViewById(R.id.bt_bp_save);// 保存
		save.setOnClickListener(listener);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(listener);

		tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
		tv_yuyin.setOnClickListener(listener);

	}

	/** 功能键监听器 **/
	public class Mylistener implements View.OnClickListener {

		public void onClick(View v) {
			String YZM, alipay;
			switch (v.getId()) {

			case R.id.back:

				finish();
				break;

			case R.id.tv_bp_getYZM:// 获取验证码

				// The same request is made from the voice view with true instead of false; that
				// flag is the only difference between the two clicks.
				infortUitl = new InfortUitl(myContext, handler);
				infortUitl.bandAlipayGetYZM(false);
				break;

			case R.id.tv_yuyin:

				infortUitl = new InfortUitl(myContext, handler);
				infortUitl.bandAlipayGetYZM(true);

				break;

			case R.id.bt_bp_save:// 保存

				// Both values go to bangAlipay exactly as typed, with no length or empty check on
				// this screen.
				YZM = et_pay_YZM.getText().toString();
				alipay = et_pay_alipay.getText().toString();

				infortUitl = new InfortUitl(myContext, handler);
				infortUitl.bangAlipay(YZM, alipay);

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
			tv_get_yzm_pay.setClickable(true);
			tv_get_yzm_pay.setText("重新获取");
			tv_get_yzm_pay.setTextColor(0xffff0000);

			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 100);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ly_yuyisnYZ);
			layout.setLayoutParams(layoutParam);

			// Looks the voice view up again and gives it a new listener, so it responds to clicks
			// once the code countdown is over.
			tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);

			Mylistener listener = new Mylistener();
			tv_yuyin.setOnClickListener(listener);
		}

		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_get_yzm_pay.setClickable(false);
			// Integer division drops the fraction: 59500 ms left shows "(59秒) 重新获取".
			tv_get_yzm_pay.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
		}
	}

	/** 语音验证码获取部分 **/
	class yunyinTimeCount extends CountDownTimer {
		public yunyinTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		public void onFinish() {// 计时完毕时触发
			tv_yuyin.setClickable(true);
			tv_yuyin.setTextColor(0xff000000);
		}

		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickable is turned off again on every tick, so the view stays disabled for the
			// whole 60 seconds until onFinish makes it black and clickable.
			tv_yuyin.setClickable(false);
			tv_yuyin.setTextColor(0xff888888);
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
		// Stops any running countdown so that its callbacks no longer change this activity's views
		// after it is destroyed.
		if (time != null) {
			time.cancel();
		}
		if (yuyintime != null) {
			yuyintime.cancel();
		}
		super.onDestroy();
	}
}
