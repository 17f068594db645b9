/*
 * First step of changing the phone number: it proves the user owns the current number with a
 * verification code. The masked current number is shown, and clicks go to one Mylistener, which
 * asks a fresh InfortUitl to send an SMS or voice code or to check the typed code. InfortUitl
 * reports back through the handler. Code 6 starts the 60-second SMS countdown, 5 starts the voice
 * countdown, and any other code closes this screen and opens SetMobile2Activity. contact opens the
 * customer service chat with the user's details attached.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 修改手机号码第一步，
 * 根据用户手机验证码，改变验证状态
 */
public class SetMobile1Activity extends Activity{
	private TextView tv_mobile,tv_getYZM,tv_yuyin;//手机号码，获取验证码，语音短信
	private EditText et_getYZM;//验证码
	private Button bt_next;//下一步
	private ImageView back;//返回箭头
	private InfortUitl infortUitl;
	private TimeCount timeCount;//倒计时
	private Context nowContext;//上下文
	private Mylistener mylistener;//点击事件监听器
	private Test test;
	private String uid;
	private String kefuinfo;
	
	/**
	 * 初始化
	 * 获取上下文
	 * 获取视图
	 * 设置数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When iscengqing() is true, the status bar is made translucent and the set_new_mobile1_2
		// layout is used instead.
		if(MyApplication.getInstance().iscengqing()){
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);        	
        	setContentView(R.layout.set_new_mobile1_2);
        }else{
        	setContentView(R.layout.set_new_mobile1);
        }
		test=new Test("在修改手机页面1");
		nowContext= SetMobile1Activity.this;
		initView();
		setdate();
		
	}
/**
 * 初始化视图，并绑定监听者
 */
	private void initView() {
		test.showLog("初始化界面");
		mylistener=new Mylistener();
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(mylistener);
		tv_mobile=(TextView) findViewById(R.id.tv_sm_mobile);
		tv_getYZM=(TextView) findViewById(R.id.tv_sm_getYZM);
		tv_getYZM.setOnClickListener(mylistener);
		et_getYZM=(EditText) findViewById(R.id.et_sm1_getYZM);
		bt_next=(Button) findViewById(R.id.bt_sm1_next);
		bt_next.setOnClickListener(mylistener);
	}
	/**
	 * 获取全局变量，并初始化
	 */
	private void setdate() {
		test.showLog("设置数据");
		MyApplication myApplication=(MyApplication) getApplication();
		UserMainInfor userMainInfor=myApplication.getUserMainInfor();
		String mobile=userMainInfor.getMobile();
		uid=userMainInfor.getUid();
		try{
			// Masks the middle of an 11-character number, e.g. 13800001234 becomes 138*****234. A
			// shorter number throws inside the try and is shown as it is.
			String mobiles=mobile.substring(0, 3);
			String mobilee=mobile.substring(8, 11);
			tv_mobile.setText(mobiles+"*****"+mobilee);
		}catch(Exception e){
			tv_mobile.setText(mobile);
		}
		
	}
	//信息处理结点
		private Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each code-6 message builds and starts a new timer, and the SMS link stays
				// unclickable while it ticks.
				if(msg.what==6){
					TimeCount time=new TimeCount(60*1000,1*1000);
					time.start();
					tv_getYZM.setTextColor(Color.GRAY);
				}else if(msg.what==5){
					yunyinTimeCount timeCount=new yunyinTimeCount(60*1000,1*1000);
					timeCount.start();
				}else{
					// Calling finish() before startActivity removes this step from the back stack,
					// so Back from step 2 does not return here.
					Intent intent=new Intent(nowContext,SetMobile2Activity.class);
					finish();
					startActivity(intent);
				}
			}
		};
		//友盟统计
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			
		}
		
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			

		}
		
		//自定义监听器内，获取输入数据，发送到服务器后处理
		private class Mylistener implements View.OnClickListener{
			@Override
			public void onClick(View O) {
				int i=O.getId();
				switch(i){
				case R.id.tv_sm_getYZM:
					// A new InfortUitl is made for each click, each bound to the same handler, so
					// every reply lands in handleMessage above.
					infortUitl=new InfortUitl(nowContext, handler);
					infortUitl.changeMobileGetYZM(false);
					break;
				// tv_yuyin gets this listener only in TimeCount.onFinish, so a voice code can be
				// requested only after the first SMS countdown ends.
				case R.id.tv_yuyin:
					infortUitl=new InfortUitl(nowContext, handler);
					infortUitl.changeMobileGetYZM(true);
					break;
				case R.id.bt_sm1_next:
					test.showLog("进入下一步校验验证码");
					infortUitl=new InfortUitl(nowContext, handler);
					String YZM=et_getYZM.getText().toString();
					// InfortUitl decides whether the code is accepted. Only a reply whose code is
					// neither 5 nor 6 moves on to step 2.
					infortUitl.changeMobileGetYZMNext(YZM);
					break;
				case R.id.back:
					finish();
					break;
				}
			}
		}
		//倒计时，分秒显示，结束后还原btn
		class TimeCount extends CountDownTimer {
	        public TimeCount(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }
	         
	        @Override
	        public void onFinish() {
	            tv_getYZM.setClickable(true);            
	            tv_getYZM.setText("重新获取");  
	            tv_getYZM.setTextColor(Color.RED);
	            // Gives the voice-code row full width, a height of 80 and a top margin of 80
	            // (pixels, as LayoutParams takes them). It then binds tv_yuyin so the voice option
	            // can be clicked.
	            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,80);
				
				layoutParam.setMargins(0, 80, 0, 0);
				LinearLayout layout=(LinearLayout) findViewById(R.id.ly_yuyinYZ);
				layout.setLayoutParams(layoutParam);
				tv_yuyin=(TextView) findViewById(R.id.tv_yuyin);
				tv_yuyin.setOnClickListener(mylistener);
	        }
	        @Override
	        public void onTick(long millisUntilFinished) {
	            tv_getYZM.setClickable(false);
	            // Integer division turns the remaining milliseconds into whole seconds, e.g. 42700
	            // ms shows (42秒) 重新获取.
	            tv_getYZM.setText("("+(millisUntilFinished/1000)+"秒) "+"重新获取");
	        }
	    }
		
		/**
		 * Keeps the voice link grey and unclickable for the 60 seconds started by code 5, then
		 * makes it black and clickable again.
		 */
		class yunyinTimeCount extends CountDownTimer {
	        public yunyinTimeCount(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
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
		public void back(View v){
			finish();
		}
		
		public void contact(View v) {
			// Unicorn is initialised on every call with the avatar options from options(), before
			// the user info is set.
			Unicorn.init(this, "YOUR_UNICORN_APP_KEY", options());
			MyApplication myApplication=MyApplication.getInstance();
			UserKefuInfo userKefuInfo=new UserKefuInfo();
			userKefuInfo.setMobileKefu(myApplication.getUserMainInfor().getMobile());
			userKefuInfo.setGroupKefu(myApplication.getGroup());
			userKefuInfo.setNameKefu(myApplication.getUserMainInfor().getUsername());
			userKefuInfo.setTimeKefu(myApplication.getTime());
			userKefuInfo.setUidKefu(myApplication.getUserMainInfor().getUid());
			try {
				// If serialising fails, the stack trace is printed and kefuinfo keeps its previous
				// value, which is null on the first call.
				kefuinfo = userKefuInfo.getinfoKefu();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			YSFUserInfo userInfo = new YSFUserInfo();
			userInfo.userId = myApplication.getUserMainInfor().getUid();
			userInfo.data = kefuinfo;
			String titl="折买客服";
			if (Unicorn.setUserInfo(userInfo)) {
			}
			// The source names this step as the place the chat was opened from.
			ConsultSource stuffId = new ConsultSource("UserInfo", "修改手机获取验证码", "");
			Unicorn.openServiceActivity(this,titl,  stuffId);
		}
		
		private YSFOptions options() {
			YSFOptions options = new YSFOptions();
			options.statusBarNotificationConfig = new StatusBarNotificationConfig();
			UICustomization uiCustomization =new UICustomization();
			// The avatar is a local image path built from uid, which setdate fills in during
			// onCreate.
			uiCustomization.rightAvatar="file://mnt/sdcard/zhemai/"+uid+"headimg.jpg";
			options.uiCustomization=uiCustomization;
	        return options;
	    }
}
