/*
 * Changes the trade password after verifying the user's phone with an SMS or voice code. Clicks on
 * the views go to ClickHandler. ClickHandler sends each request through InforAPIUtils.apiRequest
 * with messageHandler and a what code (5 for an SMS code, 6 for a voice code, 0 for the password
 * change). messageHandler shows the server's info text and, on success, starts a countdown that
 * locks the pressed code button or closes the screen. The phone number read in onCreate is sent in
 * every request, while only a masked form of it is displayed.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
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

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.UserInforUtil;

import java.util.HashMap;
import java.util.Map;

//修改交易密码

public class ChangePwdActivity extends Activity
{
	//修改交易密码
	private final String modifyPwUrl = ConfigManager.getServerUrl()
			+ "/UserInfo/ModifyPw?";

	//修改交易密码验证码
	private final String sendModifyPwUrl = ConfigManager.getServerUrl()
			+ "/UserInfo/sendModifyPw?";

	/**
	 * Full phone number from the stored user info; every request sends it, while mobileText shows
	 * only the masked form.
	 */
	private String mobile;

	private TextView getCodeText,voiceText;

	private TextView mobileText;

	private ImageView backImage;

	private Button changeButton;

	private EditText codeEdit,newPwdEdit;

	private MyApplication app;

	/**
	 * Holds only the 60-second timer started after a successful SMS request; the 1-second failure
	 * timer and the voice timers are not kept.
	 */
	private SmsCountDownTimer smsTimer;

	private ClickHandler clickHandler;

	private Context context;
	/** 初始化控件  */
	private void initViews()
	{
		// All four views get this listener first; onCreate later sets a second ClickHandler on
		// three of them, so voiceText keeps this one. Both instances behave the same.
		final ClickHandler clickListener = new ClickHandler();
		getCodeText = (TextView) this.findViewById(R.id.tv_cp_getYZM);
		getCodeText.setOnClickListener(clickListener);

        voiceText = (TextView) this.findViewById(R.id.tv_yuyin);
		voiceText.setOnClickListener(clickListener);
		
		changeButton = (Button) this.findViewById(R.id.bt_cp_change);
		changeButton.setOnClickListener(clickListener);

		backImage = (ImageView) this.findViewById(R.id.back);
		backImage.setOnClickListener(clickListener);

		mobileText = (TextView) this.findViewById(R.id.tv_cp_getmobile);
		newPwdEdit = (EditText) this.findViewById(R.id.et_cp_getnewpwd);

		codeEdit = (EditText) this.findViewById(R.id.et_cp_getYZM);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.change_pwd);
		context = this;
		app = MyApplication.getInstance();

		initViews();
		// mobile must have at least 11 characters, or substring throws. Characters 0–2 and 8–10
		// are kept, so 12345678901 shows as 123*****901.
		mobile = UserInforUtil.getUserInfo().mobile;
		String m1 = mobile.substring(0, 3);
		String m2 = mobile.substring(8, 11);
		mobileText.setText(m1+"*****"+m2);


		clickHandler = new ClickHandler();

		getCodeText.setOnClickListener(clickHandler);
		backImage.setOnClickListener(clickHandler);

		changeButton.setOnClickListener(clickHandler);


	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	//handler处理
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			ResponseBean bean;
			// The what codes match the last argument of InforAPIUtils.apiRequest in onClick; 404
			// only shows the network toast.
			switch (msg.what)
			{
				case 5://获取短信验证码
					bean = ResponseUtil.getResponseBean(msg.getData());
					// A response that cannot be turned into a ResponseBean is dropped without a
					// toast, and the buttons stay as they were.
					if(bean == null)
					{
						return;
					}
					Toast.makeText(context, bean.getInfo(), Toast.LENGTH_SHORT).show();
					String error=bean.getError();
					// An error of "0" counts as success and locks the SMS button for 60 seconds.
					if(error.equals("0"))
					{
						smsTimer = new SmsCountDownTimer(60 * 1000, 1000);
						smsTimer.start();
					}
					else
					{
						// On failure a 1-second timer runs, so onFinish restores the button text
						// and the voice row layout almost at once.
						new SmsCountDownTimer(1 * 1000, 1000).start();
					}
					break;
				case 6://获取语音验证码
					bean = ResponseUtil.getResponseBean(msg.getData());
					if(bean == null)
					{
						return;
					}
					Toast.makeText(context, bean.getInfo(), Toast.LENGTH_SHORT).show();
					String str=bean.getError();
					// Voice codes lock only the voice button; a failed voice request starts no
					// timer.
					if(str.equals("0"))
					{
						VoiceCountDownTimer vt=new VoiceCountDownTimer(60 * 1000, 1000);
						vt.start();

					}

					break;
				case 0://修改密码
					bean = ResponseUtil.getResponseBean(msg.getData());
					if(bean == null)
					{
						return;
					}
					Toast.makeText(context, bean.getInfo(), Toast.LENGTH_SHORT).show();
					// Only success closes the screen; otherwise the user stays to correct the code
					// or password.
					if(bean.getError().equals("0"))
					{
						finish();
					}
					break;
				case 404:
					Toast.makeText(context,
							"啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	/** 固定语音倒计时 */
	class VoiceCountDownTimer extends CountDownTimer
	{

		public VoiceCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// 倒计时完成
			voiceText.setClickable(true);
			voiceText.setTextColor(Color.BLACK);
		}

		/**
		 * Disabling is repeated on every tick, so the button stays locked and gray until onFinish
		 * makes it clickable again.
		 */
		@Override
		public void onTick(long millisUntilFinished)
		{
			// 每秒回调一次
			voiceText.setClickable(false);
			voiceText.setTextColor(Color.GRAY);

		}
	}

	/** 固定短信倒计时 */
	class SmsCountDownTimer extends CountDownTimer
	{

		public SmsCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// 倒计时完成
			getCodeText.setClickable(true);
			getCodeText.setText("重新获取");

			// Gives the ly_yuyinYZ row full width, 100 px height and a 50 px top margin whenever
			// an SMS countdown ends, including the 1-second failure timer.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
			lp.setMargins(0,50,0,0);
			LinearLayout yy = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
			yy.setLayoutParams(lp);

		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// 每秒回调一次
			getCodeText.setClickable(false);
			// Integer division drops the fraction, so 59400 ms remaining shows (59秒) 重新获取.
			getCodeText.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");

		}
	}

	/**
	 * 按钮点击事件
	 */
	private class ClickHandler implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.back:
					finish();
					break;
				case R.id.tv_cp_getYZM:// 获取短信验证码
					// type, mobile and smsTag are the same in all three requests; this reply
					// arrives as what 5.
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "1");
					map.put("mobile", mobile);//手机号
					map.put("smsTag", "modify_alipay");

					InforAPIUtils.apiRequest(sendModifyPwUrl, null, map, messageHandler, 5);
					break;

                case R.id.tv_yuyin:// 获取语音验证码
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("type", "1");
                    maps.put("mobile", mobile);//手机号
                    maps.put("smsTag", "modify_alipay");
                    // voice=1 is the only difference from the SMS request; the reply arrives as
                    // what 6.
                    maps.put("voice", "1");

                    InforAPIUtils.apiRequest(sendModifyPwUrl, null, maps, messageHandler, 6);
                    break;

				case R.id.bt_cp_change:
					MyLogUtil.showLog("修改验证码");
					// Code and password are sent as typed, with no local checks; the reply arrives
					// as what 0.
					String code = codeEdit.getText().toString();
					String newPwd = newPwdEdit.getText().toString();

					Map<String, String> maps1 = new HashMap<String, String>();
					maps1.put("type", "1");
					maps1.put("mobile", mobile);//手机号
					maps1.put("smsTag", "modify_alipay");
					maps1.put("valicode", code);
					maps1.put("password", newPwd);
					InforAPIUtils.apiRequest(modifyPwUrl, null, maps1, messageHandler, 0);
					break;
			}
		}
	}

}
