/*
 * Second step of changing the phone number: it takes the new number, gets a verification code for
 * it, and submits the number and code together. Clicks go to MyListener, which asks a new
 * InfortUitl for an SMS or voice code for the typed number, or to check the code. Replies arrive
 * at the handler. Code 536 starts the 60-second SMS countdown, 500 starts the voice countdown, and
 * any other code closes this screen and opens SetMobile3Activity. contact opens the customer
 * service chat with the user's details.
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
 * 修改手机号码第二步，
 *获得新的手机号码和验证码，发送到服务器，
 *等待服务器处理完之后，
 *跳转第三步
 */
public class SetMobile2Activity extends Activity {
	private InfortUitl infortUitl;
	private Context context;
	private EditText et_get_monbile,et_getYZM;
	private Button bt_next;
	private TextView tv_getYZM,tv_yuyin;
	private MyApplication myApplication;
	private ImageView iv_back;//设置返回键
	private String mobile;//获取的手机号
	private String uid;
	private Test test;
	private String kefuinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout choice as step 1: when iscengqing() is true, the status bar is made
		// translucent and set_new_mobile2_2 is used.
		if(MyApplication.getInstance().iscengqing()){
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);        	
        	setContentView(R.layout.set_new_mobile2_2);
        }else{
        	setContentView(R.layout.set_new_mobile2);
        }
		test=new Test("在修改手机第二步页面");
		context=SetMobile2Activity.this;
		initView();
		
	}
	//初始化视图	
	private void initView() {
		MyListener myListener=new MyListener();
		tv_getYZM=(TextView) findViewById(R.id.tv_sm2_getYZM);
		tv_getYZM.setOnClickListener(myListener);
		iv_back=(ImageView) findViewById(R.id.back);
		bt_next=(Button) findViewById(R.id.bt_sm2_next);
		bt_next.setOnClickListener(myListener);
		tv_yuyin=(TextView) findViewById(R.id.tv_yuyin);
		// Unlike step 1, the voice link is clickable from the start, so a voice code can be asked
		// for before any SMS.
		tv_yuyin.setOnClickListener(myListener);
		et_get_monbile=(EditText) findViewById(R.id.et_sm2_newmobile);//获取新的手机号码
		et_getYZM=(EditText) findViewById(R.id.et_sm2_YZM);
	}
	//信息处理结点
			private Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Each code-536 message starts a new timer that keeps the SMS link disabled
					// while it ticks.
					if(msg.what==536){
						TimeCount timeCount=new TimeCount(60*1000,1*1000);
						timeCount.start();
						tv_getYZM.setTextColor(Color.GRAY);
					}else if(msg.what==500){
						yunyinTimeCount timeCount=new yunyinTimeCount(60*1000,1*1000);
						timeCount.start();
					}else{
						Intent intent=new Intent(SetMobile2Activity.this,SetMobile3Activity.class);
						// Calling finish() first keeps this step off the back stack, so Back from
						// step 3 skips it.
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
			//自定义内部类，监听器
			public class MyListener implements View.OnClickListener{
				@Override
				public void onClick(View v) {
					int i=v.getId();
					switch(i){
					case R.id.tv_sm2_getYZM:
						// The typed number is stored in mobile. The Next button submits that
						// stored value, not the current text.
						mobile=et_get_monbile.getText().toString();
						infortUitl=new InfortUitl(context, handler);
						infortUitl.changeMobileNewgetYZM(mobile,false);
						break;
					case R.id.tv_yuyin://语音短信
						mobile=et_get_monbile.getText().toString();
						infortUitl=new InfortUitl(context, handler);
						infortUitl.changeMobileNewgetYZM(mobile,true);
						break;
					case R.id.bt_sm2_next://下一步，入接口校验验证码
						infortUitl=new InfortUitl(context, handler);
						String YZM=et_getYZM.getText().toString();
						// Submits the number from the last code request together with the typed
						// code. Only a reply other than 536 or 500 opens step 3.
						infortUitl.changeMobileNew(mobile,YZM);
						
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
		            // Shows the voice-code row at full width with a height of 100 and a top margin
		            // of 50 pixels. tv_yuyin is looked up again, but it is the same view, so it
		            // keeps the listener set in initView.
		            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,100);
					
					layoutParam.setMargins(0, 50, 0, 0);
					LinearLayout layout=(LinearLayout) findViewById(R.id.ly_yuyinYZ);
					layout.setLayoutParams(layoutParam);
					tv_yuyin=(TextView) findViewById(R.id.tv_yuyin);
		        }
		        @Override
		        public void onTick(long millisUntilFinished) {
		            tv_getYZM.setClickable(false);
		            // Remaining time is shown in whole seconds, e.g. 59999 ms shows (59秒) 重新获取.
		            tv_getYZM.setText("("+(millisUntilFinished/1000)+"秒) "+"重新获取");
		        }
		    }
			/**
			 * Greys out and disables the voice link for the 60 seconds started by code 500, then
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
			public void contact(View V) {
				// Unicorn is initialised with options() on every call, before the user info is
				// attached.
				Unicorn.init(this, "YOUR_UNICORN_APP_KEY", options());
				myApplication = MyApplication.getInstance();
				UserKefuInfo userKefuInfo=new UserKefuInfo();
				userKefuInfo.setMobileKefu(myApplication.getUserMainInfor().getMobile());
				userKefuInfo.setGroupKefu(myApplication.getGroup());
				userKefuInfo.setNameKefu(myApplication.getUserMainInfor().getUsername());
				userKefuInfo.setTimeKefu(myApplication.getTime());
				userKefuInfo.setUidKefu(myApplication.getUserMainInfor().getUid());
				try {
					// On a JSONException, kefuinfo keeps its previous value (null on the first
					// call), and that value is sent as the user data.
					kefuinfo = userKefuInfo.getinfoKefu();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 设置用户信息
				YSFUserInfo userInfo = new YSFUserInfo();
				userInfo.userId = myApplication.getUserMainInfor().getUid();
				userInfo.data = kefuinfo;
				String titl="折买客服";
				if (Unicorn.setUserInfo(userInfo)) {
				}
				// The source names this step as the place the chat was opened from.
				ConsultSource stuffId = new ConsultSource("UserInfo", "修改手机设置新手机号", "");
				Unicorn.openServiceActivity(this,titl,  stuffId);	
			}

			public void back(View V){
				SetMobile2Activity.this.finish();
			}
			
			private YSFOptions options() {
				YSFOptions options = new YSFOptions();
				options.statusBarNotificationConfig = new StatusBarNotificationConfig();
				UICustomization uiCustomization =new UICustomization();
				// Unlike step 1, the uid for the avatar path is read from the application each
				// time, since this screen never fills its uid field.
				uiCustomization.rightAvatar="file://mnt/sdcard/zhemai/"+MyApplication.getInstance().getUserMainInfor().getUid()+"headimg.jpg";
				options.uiCustomization=uiCustomization;
		        return options;
		    }
}
