/*
 * Second registration step: shows the mobile number from the Intent, starts a 60-second resend
 * countdown at once, and checks the entered code through InfortUitl. Handler message 9 passes the
 * mobile number and code to RegisterPwdActivity and closes this screen. Message 4 restarts the
 * resend countdown, and message 5 starts the voice-code cooldown. A new timer is only started
 * after the old one is cancelled, so each field holds at most one running timer, and onDestroy
 * cancels both.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InfortUitl;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.json.JSONException;

/*
* 验证码的界面
*
* */

public class RegisterYZMActivity extends Activity {

    private InfortUitl infortUitl;
    private Context context;
    private EditText et_re_getYZM;
    private Button btn_next;
    private TextView tv_getYZM;
    private String mobile;
    private String yzm;
    private TextView tv_mobilenum;
    private TextView tv_yuyin;
    private String kefuinfo;
    /**
     * Both timer fields are kept so that restarts and onDestroy can cancel the running timer.
     */
    private TimeCount timeCount;
    private yunyinTimeCount yuyinTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.register_yzm);

        context=this;
        mobile=getIntent().getStringExtra("mobile");
        tv_getYZM=(TextView)findViewById(R.id.tv_re_getYZM);
        tv_mobilenum=(TextView)findViewById(R.id.tv_mobilenum);
        // Shows which number the code was sent to; a missing extra appears as "null" in the text.
        tv_mobilenum.setText("请输入手机"+mobile+"接收到的验证码");
        btn_next=(Button)findViewById(R.id.btn_next);
        et_re_getYZM=(EditText)findViewById(R.id.et_re_getYZM);

        // The countdown starts when the screen opens, so the resend link is locked for the first
        // 60 seconds.
        timeCount=new TimeCount(60000,1000);
        timeCount.start();
        tv_getYZM.setTextColor(Color.GRAY);

        //重新获取验证码
        tv_getYZM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile comes only from the Intent and never changes here, so a bad number fails
                // this check on every click and only shows the toast.
                if (CheckUtil.check_mobile(mobile)){
                    infortUitl=new InfortUitl(context,handler);
                    infortUitl.getRegisterYZM(mobile,false);
                }else {
                    Toast.makeText(context,"手机号码不正确",Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent without a local check, even when empty. Only message 9 moves
                // on, and it carries this yzm value forward.
                yzm=et_re_getYZM.getText().toString();
                infortUitl=new InfortUitl(context,handler);
                infortUitl.RegisterCheckYZM(mobile,yzm);
            }
        });
    }

    //返回按钮
    public void back(View v){
        int lastpage=MyApplication.getInstance().getLastpage();
        if (lastpage==565){
            finish();
        }else {
            Intent intent=new Intent(this,LoginActivity.class);
            finish();
            startActivity(intent);
        }
    }

    //联系客服
    public void contact(View v){
        //进入者七鱼客服
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options());
        // Only builds the guest info string; no session is opened from this screen.
        UserKefuInfo ukInfo = new UserKefuInfo();
        ukInfo.setMobileKefu("");
        ukInfo.setGroupKefu("0");
        ukInfo.setNameKefu("未登陆用户");
        ukInfo.setTimeKefu("");
        ukInfo.setUidKefu("");
        try {
            kefuinfo = ukInfo.getinfoKefu();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar = "";
        options.uiCustomization=uiCustomization;

        return options;
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each case cancels the previous timer before starting a new one, so repeated replies
            // never leave two countdowns writing to the same view.
            super.handleMessage(msg);
            switch (msg.what){
                case 4:
                    if (timeCount!=null) timeCount.cancel();
                    timeCount=new TimeCount(60000,1000);
                    timeCount.start();
                    tv_getYZM.setTextColor(Color.GRAY);
                    break;
                case 9:
                    // The password screen is started and this one finished, so the password screen
                    // replaces this screen in the back stack.
                    Intent intent=new Intent(RegisterYZMActivity.this,RegisterPwdActivity.class);
                    intent.putExtra("mobile",mobile);
                    intent.putExtra("yzm",yzm);
                    startActivity(intent);
                    finish();
                    break;
                case 5:
                    if (yuyinTimer!=null) yuyinTimer.cancel();
                    yuyinTimer=new yunyinTimeCount(60000,1000);
                    yuyinTimer.start();
                    break;
            }


        }
    };

    /**
     * Works like the resend countdown in RegisterActivity, but the voice row is sized 70 px high
     * with a 20 px top margin when it ends.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getYZM.setClickable(true);
            tv_getYZM.setText("重新获取");
            tv_getYZM.setTextColor(Color.RED);

            LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,70);
            layoutParam.setMargins(0,20,0,0);

            LinearLayout layout=(LinearLayout)findViewById(R.id.ly_yuyisnYZ);
            layout.setLayoutParams(layoutParam);

            // tv_yuyin is assigned only here, so a voice request, and the message 5 cooldown that
            // uses the view, can only follow this first finish.
            tv_yuyin=(TextView)findViewById(R.id.tv_rg_yuyin);
            tv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infortUitl=new InfortUitl(context, handler);
                    infortUitl.getRegisterYZM(mobile,true);
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getYZM.setClickable(false);
            // Integer division gives whole seconds; 30999 ms left shows "(30)秒重新获取".
            tv_getYZM.setText("("+millisUntilFinished/1000+")秒重新获取");
        }
    }

    /**
     * Voice cooldown: the voice link stays gray and unclickable for 60 seconds, then becomes black
     * and clickable.
     */
    class yunyinTimeCount extends CountDownTimer{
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

    @Override
    protected void onDestroy() {
        // Cancelled before destruction so no tick or finish callback runs against the views of a
        // destroyed activity.
        if (timeCount!=null) timeCount.cancel();
        if (yuyinTimer!=null) yuyinTimer.cancel();
        super.onDestroy();
    }
}
