/*
 * First step of changing the bound mobile number. It shows the current number with its middle
 * masked, asks the server for an SMS code (what-code 6) or a voice code (5) for it, and checks the
 * typed code (3). Every request carries type "1" and smsTag "modify_alipay" and no number, so the
 * server works from the logged-in account. The handler shows the server's info and, on error "0",
 * starts a 20 s SMS countdown or a 60 s voice countdown, or replaces this screen with
 * SetMobile2Activity. The voice-code view gets its click listener only when the first SMS
 * countdown finishes.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机1，获取验证码
 * 
 * 
 */
public class SetMobile1Activity extends Activity {

	private Context context;

	// 当前手机号
	private TextView mobileText;

	// 获取短信验证码
	private TextView getCodeText;

	// 获取语音验证码
	private TextView voiceText;

	// 用户手机号、用户id
	private String pendingMobile, userId;

	// 下一步
	private Button nextButton;

	// 验证码输入框
	private EditText codeInput;

	private ClickHandler clickHandler;

	// 点击左上角返回按钮
	private ImageView backButton;

	private MyLogUtil logUtil;

	/**
	 * Runs on the main thread. Each case shows the server's info text; a null bean returns early
	 * without a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:// 发送短信成功
				ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
				if (responseBean == null) {
					return;
				}
				Toast.makeText(context, responseBean.getInfo(), Toast.LENGTH_SHORT).show();
				// Error "0" means the code was sent; only then is the 20 s lock on the SMS link
				// started.
				if (responseBean.getError().equals("0")) {
					// 20秒后才可重新获取
					new SmsCountdown(1000 * 20, 1000).start();
				}
				break;

			case 5:// 发送语音成功
				ResponseBean responseBean1 = ResponseUtil.getResponseBean(msg.getData());
				if (responseBean1 == null) {
					return;
				}
				Toast.makeText(context, responseBean1.getInfo(), Toast.LENGTH_SHORT).show();
				if (responseBean1.getError().equals("0")) {
					// 60秒后才可重新获取语音验证码
					new VoiceCountdown(1000 * 60, 1000).start();
				}
				break;

			case 3:// 校验验证码成功
				ResponseBean responseBean3 = ResponseUtil.getResponseBean(msg.getData());
				if (responseBean3 == null) {
					return;
				}
				Toast.makeText(context, responseBean3.getInfo(), Toast.LENGTH_SHORT).show();
				if (responseBean3.getError().equals("0")) {
					// 跳转到修改手机2界面
					Intent intent = new Intent(context, SetMobile2Activity.class);
					// Finishing before starting step two removes this screen from the back stack,
					// so pressing back in step two does not return to the code check.
					finish();
					startActivity(intent);
				}
				break;

			case 404:// 响应失败
				Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Must run after setContentView, since every view here is looked up by id. voiceText is not
	 * bound here; SmsCountdown.onFinish binds it.
	 */
	private void initViews() {

        BarUtils.setStatusBarColor(this,ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.root_layout));
        BarUtils.setStatusBarLightMode(this,true);

		MyLogUtil.showLog("初始化界面");
		clickHandler = new ClickHandler();
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(clickHandler);
		mobileText = (TextView) findViewById(R.id.tv_sm_mobile);
		getCodeText = (TextView) findViewById(R.id.tv_sm_getYZM);
		getCodeText.setOnClickListener(clickHandler);
		codeInput = (EditText) findViewById(R.id.et_sm1_getYZM);
		nextButton = (Button) findViewById(R.id.bt_sm1_next);
		nextButton.setOnClickListener(clickHandler);
	}

	/**
	 * 显示打码后的用户手机号
	 */
	private void showMaskedMobile() {
		// Keeps characters 0–2 and 8–10 around five stars; for example "13812345678" becomes
		// "138*****678". A number shorter than 11 characters makes substring throw, and the catch
		// then shows it unmasked; characters after index 10 are dropped.
		UserInfor userInfor = UserInforUtil.getUserInfo();
		String mobile = userInfor.mobile;
		userId = userInfor.id;
		try {
			String mMobile1 = mobile.substring(0, 3);
			String mMobile2 = mobile.substring(8, 11);
			mobileText.setText(mMobile1 + "*****" + mMobile2);
		} catch (Exception e) {
			mobileText.setText(mobile);
		}
	}

	/**
	 * 上方返回按钮监听，直接结束当前Activity
	 * 
	 * @param view
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * 联系客服
	 * 
	 * @param view
	 */
	public void contact(View view) {
		Intent intent = new Intent(this, H5SimpleActivity.class);
		Bundle bundle = new Bundle();
		// Passes the int extra "type" with the value 10 to the web page screen.
		bundle.putInt("type", 10);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_new_mobile1);
		context = this;

		initViews();

		// Called after initViews because it writes into mobileText.
		showMaskedMobile();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * One listener shared by the back icon, the SMS link, the voice link and the next button, told
	 * apart by view id.
	 */
	private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Map<String, String> mpostParams;

			switch (v.getId()) {
			case R.id.back:// 返回
				finish();
				break;

			case R.id.tv_sm_getYZM:// 获取验证码

				mpostParams = new HashMap<String, String>();
				mpostParams.put("type", "1");
				// No number is sent; the code goes to whatever number the server holds for the
				// account.
				mpostParams.put("smsTag", "modify_alipay");

				InforAPIUtils.apiRequest(URLAPI.sendModifyUserMobileOneUrl, null, mpostParams, handler,
						6);
				break;

			case R.id.tv_yuyin:// 获取语音验证码

				mpostParams = new HashMap<String, String>();
				mpostParams.put("type", "1");
				mpostParams.put("smsTag", "modify_alipay");
				// Same request as the SMS one plus "voice" set to "1", told apart in the handler
				// by code 5.
				mpostParams.put("voice", "1");

				InforAPIUtils.apiRequest(URLAPI.sendModifyUserMobileOneUrl, null, mpostParams, handler,
						5);
				break;

			case R.id.bt_sm1_next:// 进入下一步
				logUtil.showLog("进入下一步校验验证码");
				// The code is sent as typed, empty or not; only the server's reply in case 3
				// decides whether step two opens.
				String valicode = codeInput.getText().toString(); // 验证码

				mpostParams = new HashMap<String, String>();
				mpostParams.put("type", "1");
				mpostParams.put("smsTag", "modify_alipay");
				mpostParams.put("valicode", valicode);

				InforAPIUtils.apiRequest(URLAPI.checkModifyMobileStepOneURL, null, mpostParams, handler,
						3);
				break;

			default:
				break;

			}
		}
	}

	/**
	 * 短信验证码重新获取倒计时
	 * 
	 */
	class SmsCountdown extends CountDownTimer {

		public SmsCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时过程
		@Override
		public void onTick(long l) {

			getCodeText.setClickable(false); // 防止重复点击

			// l is the remaining milliseconds, divided with integer division, so 19,980 ms shows
			// as 19 seconds. The first tick fires at start, so the link is blocked at once.
			getCodeText.setText("(" + l / 1000 + "秒) 重新获取");
		}

		// 计时完毕的方法
		@Override
		public void onFinish() {

			getCodeText.setClickable(true); // 重新获得点击

			getCodeText.setText("重新获取");

			// 设置语音验证码的边距
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
			params.setMargins(0, 80, 0, 0);

			LinearLayout yuyinLayout = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
			yuyinLayout.setLayoutParams(params);

			// The voice link is bound and made clickable only here, so a voice code can be asked
			// for only after the first SMS countdown ends. This is also why VoiceCountdown can
			// rely on voiceText being set.
			voiceText = (TextView) findViewById(R.id.tv_yuyin);
			voiceText.setOnClickListener(clickHandler);

		}

	}

	/**
	 * 语音验证码重新获取倒计时
	 * 
	 */
	class VoiceCountdown extends CountDownTimer {

		public VoiceCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时过程
		@Override
		public void onTick(long l) {

			// The voice link stays grey and unclickable for the 60 s started in case 5; onFinish
			// makes it black and clickable again.
			voiceText.setClickable(false);
			voiceText.setTextColor(Color.GRAY);

		}

		// 计时完毕的方法
		@Override
		public void onFinish() {

			voiceText.setClickable(true);
			voiceText.setTextColor(Color.BLACK);
		}

	}

}
