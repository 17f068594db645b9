/*
 * Lets the user enter a new mobile number and a verification code, then submit the change. Every
 * click goes through Mylistener, which sends code requests and the save request through
 * InfortUitl. InfortUitl reports back on handler. A 536 message starts TimeCount, a 60-second
 * countdown that locks the get-code text while it runs. When the countdown ends, the text is
 * unlocked and the voice-code row is resized and bound to a listener.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InfortUitl;

public class SetMobileActivity extends Activity{

	private EditText et_pay_alipay;
	private EditText et_pay_YZM;
	private TextView tv_get_yzm_pay;
	private TextView tv_yuyin;
	private Button save;
	private Context myContext;
	private ImageView back;
	private InfortUitl infortUitl;
	private Test test;
	
	/**
	 * Runs on the main thread, so the countdown can change views. Any msg.what other than 536 only
	 * writes a log line.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==536){
				// 60000 ms in total with a tick every 1000 ms. Each 536 message creates and starts
				// a new timer.
				TimeCount time = new TimeCount(60000, 1000);
				time.start();
				tv_get_yzm_pay.setTextColor(Color.GRAY);
			}else{
				test.showLog("设置成功");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.set_mobile);
		test = new Test("在设置手机页面");
		myContext = this;
		initView();
	}

	/**
	 * One Mylistener instance serves all four views, and onClick tells them apart by view id.
	 */
	private void initView(){
		Mylistener mylistener = new Mylistener();
		et_pay_alipay = (EditText) findViewById(R.id.et_bp_alipay);
		et_pay_YZM = (EditText) findViewById(R.id.et_pay_YZM);
		tv_get_yzm_pay= (TextView) findViewById(R.id.tv_bp_getYZM);
		tv_get_yzm_pay.setOnClickListener(mylistener);
		save = (Button) findViewById(R.id.bt_bp_save);
		save.setOnClickListener(mylistener);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(mylistener);
		tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
		tv_yuyin.setOnClickListener(mylistener);
	}
	public class Mylistener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The number is read on every click, even for back, and each request branch uses it as
			// typed.
			String mobile = et_pay_alipay.getText().toString();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.tv_bp_getYZM:
				// Only this branch checks the number's format. The voice and save branches send it
				// unchecked.
				if(CheckUtil.check_mobile(mobile)){

					// InfortUitl is created here, after CheckUtil.check_mobile accepts the
					// number. The tv_yuyin and bt_bp_save branches reuse it, or create it if absent.
					infortUitl = new InfortUitl(myContext, handler);
					infortUitl.changeMobileNewgetYZM(mobile,false);

				}else{
					Toast.makeText(myContext, "手机格式错误", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_yuyin:
				if(infortUitl == null) infortUitl = new InfortUitl(myContext, handler);
				// The same request as the get-code branch, but with the flag set to true.
				infortUitl.changeMobileNewgetYZM(mobile,true);
				break;
			case R.id.bt_bp_save:
				String YZM = et_pay_YZM.getText().toString();
				if(infortUitl == null) infortUitl = new InfortUitl(myContext, handler);
				// Sends the number and the code typed by the user; the outcome arrives through
				// handler.
				infortUitl.changeMobileNew(mobile, YZM);
				break;

			default:
				break;
			}
		}

	}
	/**
	 * Inner, non-static class, so its callbacks reach the activity's views and findViewById
	 * directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_get_yzm_pay.setClickable(true);
			tv_get_yzm_pay.setText("重新获取");
			tv_get_yzm_pay.setTextColor(Color.RED);
			// The width fills the parent and the height is 100 pixels, because LayoutParams sizes
			// are in pixels.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 100);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ly_yuyisnYZ);
			layout.setLayoutParams(layoutParam);
			TextView tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
			// A new Mylistener is bound to the same tv_yuyin view that initView already bound.
			Mylistener mylistener = new Mylistener();
			tv_yuyin.setOnClickListener(mylistener);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clicks are blocked on every tick until onFinish restores them. Example: 45000 ms
			// left shows "(45秒) 重新获取".
			tv_get_yzm_pay.setClickable(false);
			tv_get_yzm_pay.setText("("+millisUntilFinished / 1000+"秒)"+" 重新获取");
		}
	}
}
