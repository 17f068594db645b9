/*
 * Second step of changing the mobile number: the user types the new number, requests an SMS code
 * (what-code 536) or a voice code (500) for it, and submits the code (777). Each code request
 * copies the number from the input into the mobile field, and submit sends that stored value, not
 * what is in the input at that moment. The handler shows toasts, starts a 20 s countdown after a
 * successful SMS or voice request, and on a successful change only shows "修改成功"; the screen stays
 * open.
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
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机2，向新手机号发送验证码并提交修改
 * 
 * 
 */
public class SetMobile2Activity extends Activity {

	private Context context;

	// 本地应用
	private MyApplication app;

	// 待定的用户手机号、用户id
	private String mobile, userId;

	// 短信获取验证码
	private TextView getCodeText;

	// 语音获取验证码
	private TextView voiceText;

	// 下一步
	private Button nextButton;

	// 手机号输入框
	private EditText mobileInput;

	// 验证码输入框
	private EditText codeInput;

	// 用户信息
	private UserInfor userInfor;

	private String savedText;

	// 返回
	private ImageView backButton;

	private MyLogUtil logUtil;

	/**
	 * Runs on the main thread; a null bean returns early with no toast, and error "0" counts as
	 * success in every case.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 536:// 发送短信成功
				ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
				if (responseBean == null) {
					return;
				}
				Toast.makeText(context, responseBean.getInfo(), Toast.LENGTH_SHORT).show();
				if (responseBean.getError().equals("0")) {
					new SmsCountdown(1000 * 20, 1000).start();
				}
				break;

			case 777:// 修改手机号结果
				ResponseBean responseBean2 = ResponseUtil.getResponseBean(msg.getData());
				if (responseBean2 == null) {
					return;
				}
				// On success the server's info is replaced by a fixed message; on failure the
				// server's text is shown.
				if (responseBean2.getError().equals("0")) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, responseBean2.getInfo(), Toast.LENGTH_SHORT).show();
				}
				break;

			case 500: // 语音发送成功

				ResponseBean responseBean1 = ResponseUtil.getResponseBean(msg.getData());

				if (responseBean1 == null) {
					return;
				}
				Toast.makeText(context, responseBean1.getInfo(), Toast.LENGTH_SHORT).show();
				if (responseBean1.getError().equals("0")) {
					// The voice lock here lasts 20 s, not the 60 s used in step one.
					new VoiceCountdown(1000 * 20, 1000).start();
				}
				break;

			case 404:// 响应失败
				Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void initViews() {
		// Unlike step one, the voice link is bound and given its listener right away, so a voice
		// code can be requested before any SMS countdown.
		ClickHandler clickHandler = new ClickHandler();
		getCodeText = (TextView) findViewById(R.id.tv_sm2_getYZM);
		getCodeText.setOnClickListener(clickHandler);
		backButton = (ImageView) findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.bt_sm2_next);
		nextButton.setOnClickListener(clickHandler);
		voiceText = (TextView) findViewById(R.id.tv_yuyin);
		voiceText.setOnClickListener(clickHandler);
		mobileInput = (EditText) findViewById(R.id.et_sm2_newmobile);
		codeInput = (EditText) findViewById(R.id.et_sm2_YZM);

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
	 * @param V
	 */
	public void contact(View V) {
		Intent intent = new Intent(context, H5SimpleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 10);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_new_mobile2);

		BarUtils.setStatusBarColor(this,ColorUtils.getColor(R.color.white));
		BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.root_layout));
		BarUtils.setStatusBarLightMode(this,true);

		context = this;

		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Map<String, String> mpostParams;
			switch (v.getId()) {
			case R.id.tv_sm2_getYZM:// 获取验证码

				// Overwrites the number kept for the submit step; the text is not checked, so an
				// empty number is sent as typed.
				mobile = mobileInput.getText().toString();

				mpostParams = new HashMap<String, String>();
				mpostParams.put("type", "1");
				mpostParams.put("mobile", mobile);
				mpostParams.put("smsTag", "modify_alipay");

				InforAPIUtils.apiRequest(URLAPI.SendModifyUserMobileTwoURL, null, mpostParams, handler,
						536);
				break;

			case R.id.tv_yuyin:// 获取语音验证码

				mobile = mobileInput.getText().toString();

				mpostParams = new HashMap<String, String>();
				mpostParams.put("type", "1");
				mpostParams.put("mobile", mobile);
				mpostParams.put("smsTag", "modify_alipay");
				mpostParams.put("voice", "1");

				InforAPIUtils.apiRequest(URLAPI.SendModifyUserMobileTwoURL, null, mpostParams, handler,
						500);
				break;

			case R.id.bt_sm2_next:// 提交修改手机号

				String valicode = codeInput.getText().toString(); // 验证码

				mpostParams = new HashMap<String, String>();

				// Only the code is checked for empty. mobile still holds the number read by the
				// last code request, or null if no code was requested on this screen.
				if (valicode.equals("")) {
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				mpostParams.put("type", "1");
				// The "v" parameter carries the value of ConfigManager.getServerUrl().
				mpostParams.put("v", ConfigManager.getServerUrl());
				// Submitting a number the user edited after requesting the code still sends the
				// number used for that code request.
				mpostParams.put("mobile", mobile);
				mpostParams.put("valicode", valicode);
				mpostParams.put("smsTag", "modify_alipay");

				InforAPIUtils.apiRequest(URLAPI.ModifyUserMobileURL, null, mpostParams, handler,
						777);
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

			// Integer division of the remaining milliseconds, so 19,980 ms shows as 19 seconds;
			// the first tick fires at start and blocks the link at once.
			getCodeText.setText("(" + l / 1000 + "秒) 重新获取");
		}

		// 计时完毕的方法
		@Override
		public void onFinish() {

			getCodeText.setClickable(true); // 重新获得点击

			getCodeText.setText("重新获取");

			// 设置语音验证码的边距
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
			params.setMargins(0, 50, 0, 0);

			LinearLayout yuyinLayout = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
			yuyinLayout.setLayoutParams(params);

			// Looks up the same view initViews already bound; its listener was set there, so none
			// is added here.
			voiceText = (TextView) findViewById(R.id.tv_yuyin);

			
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

			// voiceText is set in initViews, so it is ready before any voice request can start
			// this timer.
			voiceText.setClickable(false); // 防止重复点击
			voiceText.setTextColor(Color.GRAY);

		}

		// 计时完毕的方法
		@Override
		public void onFinish() {
			voiceText.setClickable(true); // 重新获得点击
			voiceText.setTextColor(Color.BLACK);
		}

	}

}
