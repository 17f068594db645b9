/*
 * Single-screen registration: the user types a mobile number, asks for a verification code, then
 * sends the mobile number, code and password. Each request goes through an InfortUitl built with
 * this activity's handler, and the replies come back as handler messages. Code 4 starts a
 * 60-second resend countdown and unlocks registration, code 1 logs in with the same mobile and
 * password, code 2 closes the screen, and code 5 starts the voice-code cooldown. The voice-code
 * link is only wired up when the first countdown finishes, so the voice cooldown depends on that
 * order.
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
import com.brataren.activitys.utils.MyLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;

//注册界面
public class RegisterActivity extends Activity {

    private EditText et_getpwd;
    private EditText et_getmobile;
    private EditText et_getYZM;
    private TextView tv_getYZM;
    private Button bt_register;

    /**
     * mobile, pwd and YZM start as "0" and are overwritten from the inputs on each register click.
     * The handler later reads mobile and pwd for the automatic login, so they must still hold the
     * values that were registered.
     */
    private String mobile = "0";
    private String pwd = "0";
    private String YZM = "0";
    private Context context;
    private InfortUitl infortUitl;
    private TextView tv_agreement;
    private String name;

    private String rg_result;
    private Map userMap;
    private TextView tv_yuyin;

    /**
     * Only handler message 4 sets this to true, and nothing resets it. One successful code request
     * keeps registration open for the rest of this activity's life.
     */
    private boolean isgetYZM = false;  //是否获取到验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Kept so that listeners, timers and the handler can build Intents and InfortUitl objects
        // without capturing the activity themselves.
        context=this;
        initeView();
    }

    public void initeView(){

        et_getpwd=(EditText)findViewById(R.id.et_re_getpwd);
        et_getmobile=(EditText)findViewById(R.id.et_re_getmobile);
        et_getYZM=(EditText)findViewById(R.id.et_re_getYZM);
        tv_getYZM=(TextView)findViewById(R.id.tv_re_getYZM);
        bt_register=(Button)findViewById(R.id.bt_re_register);
        tv_agreement=(TextView)findViewById(R.id.agreement);

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page; H5viewActivity receives "type" = "xieyi" in its extras
                // bundle.
                Intent intent=new Intent(context,H5viewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("type","xieyi");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //获取验证码
        tv_getYZM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_YZM();
            }
        });

        //点击注册
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three inputs are read again on each click, so validation always sees the
                // current text.
                pwd=et_getpwd.getText().toString();
                YZM=et_getYZM.getText().toString();
                mobile=et_getmobile.getText().toString();

                // Checks run in a fixed order and stop at the first failure, each showing one
                // toast: empty mobile, mobile format, empty code, empty password, then password
                // format. Only a password that passes CheckUtil reaches the request.
                if (mobile.equals("")) {
                    Toast.makeText(RegisterActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if (!CheckUtil.check_mobile(mobile)){
                    Toast.makeText(RegisterActivity.this,"手机格式错误",Toast.LENGTH_SHORT).show();
                }else if (YZM.equals("")){
                    Toast.makeText(RegisterActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else if (pwd.equals("")) {
                    Toast.makeText(RegisterActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if (CheckUtil.check_password(pwd)){
                    MyLogUtil.showLog("检测密码 ");
                    if (YZM.equals("")){
                        Toast.makeText(RegisterActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    }else if (isgetYZM) {
                        infortUitl=new InfortUitl(context,handler);
                        infortUitl.regist(mobile,pwd,YZM);
                    }else {
                        Toast.makeText(RegisterActivity.this,"获取验证码失败",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(RegisterActivity.this,"密码必须为6到11位",Toast.LENGTH_SHORT).show();
                    MyLogUtil.showLog("密码格式错误");
                }


            }
        });

    }

    //返回按钮
    public void back(View v){
        // The last-page value from MyApplication decides the exit: 565 only closes this screen,
        // and any other value closes it and opens LoginActivity.
        int lastpage=MyApplication.getInstance().getLastpage();
        if (lastpage==565){
            finish();
        }else {
            Intent intent=new Intent(this,LoginActivity.class);
            finish();
            startActivity(intent);
        }
    }

    //获取验证码
    public void get_YZM(){
        // The mobile field is read again here, so the code goes to whatever number is typed now. A
        // bad format shows a toast and sends nothing.
        mobile=et_getmobile.getText().toString();

        if (CheckUtil.check_mobile(mobile)){
            MyLogUtil.showLog("验证手机格式");
            infortUitl=new InfortUitl(context,handler);
            // false asks for the normal code; the voice-code link passes true instead.
            infortUitl.getRegisterYZM(mobile,false);
        }else {
            Toast.makeText(RegisterActivity.this,"手机号码不正确",Toast.LENGTH_SHORT).show();
        }

    }

    //接收消息的handler（发送验证码）
    public Handler handler=new Handler(){
        // The handler is created with the activity and runs its messages on the main thread. The
        // if blocks are independent, so each message code is matched on its own.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //注册
            if (msg.what==1) {
                MyLogUtil.showLog("注册成功");

                // A new InfortUitl with the same handler does the login, so its reply arrives back
                // here as message 2.
                InfortUitl infortUitl=new InfortUitl(context, handler);
                infortUitl.pwdLogin(mobile,pwd);
            }

            //获取验证码
            if (msg.what==4){
                MyLogUtil.showLog("获取验证码成功");

                // 60000 ms in total with 1000 ms ticks. A new timer is made each time message 4
                // arrives, and the field keeps only the latest one for onDestroy to cancel.
                time=new TimeCount(60000,1000);
                time.start();
                tv_getYZM.setTextColor(Color.GRAY);
                isgetYZM=true;
            }

            //登录
            if(msg.what==2){
                MyApplication myApplication = MyApplication.getInstance();
                // 463 is written back unchanged; any other value is replaced by 1 before
                // finishing, so the next screen reads the updated value.
                int lastpage=myApplication.getLastpage();
                if(lastpage == 463){
                    myApplication.setLastpage(463);
                    finish();
                }else {
                    myApplication.setLastpage(1);
                    finish();
                }
            }

            //语音验证码
            if (msg.what==5){
                // Same 60 s / 1 s timing. The timer touches tv_yuyin, which is only assigned in
                // TimeCount.onFinish.
                time1=new yunyinTimeCount(60000,1000);
                time1.start();
            }
        }
    };

    /**
     * Resend countdown for the code link. While running it keeps the link disabled and shows the
     * seconds left; at the end it re-enables the link and reveals the voice-code row.
     */
    class TimeCount extends CountDownTimer{

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MyLogUtil.showLog("计时器结束");
            tv_getYZM.setClickable(true);
            tv_getYZM.setText("重新获取");
            tv_getYZM.setTextColor(Color.RED);

            // Setting the voice row to full width, 100 px high with a 50 px top margin, makes it
            // visible. Its click handler is attached here, so a voice request is only possible
            // after the first countdown ends.
            LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,100);
            layoutParam.setMargins(0,50,0,0);

            LinearLayout layout=(LinearLayout)findViewById(R.id.ly_yuyisnYZ);
            layout.setLayoutParams(layoutParam);

            tv_yuyin=(TextView)findViewById(R.id.tv_rg_yuyin);
            tv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLogUtil.showLog("语音验证\u05a4");
                    infortUitl=new InfortUitl(context, handler);
                    // true asks for the code by voice, sent to the mobile value from the last code
                    // request or register click.
                    infortUitl.getRegisterYZM(mobile,true);
                }
            });


        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is set off again on every tick. The label shows whole seconds by integer
            // division, so 45300 ms left displays "(45)秒重新获取".
            tv_getYZM.setClickable(false);
            tv_getYZM.setText("("+millisUntilFinished/1000+")秒重新获取");
        }
    }

    /**
     * Voice-code cooldown: keeps the voice link unclickable and gray for 60 seconds, then makes it
     * black and clickable again.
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

    //验证码倒计时
    private TimeCount time;
    private yunyinTimeCount time1;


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

    private String kefuinfo;

    //联系客服
    public void contact(View v){
        // Builds guest customer-service info: group "0", name "未登陆用户", and empty mobile, time and
        // uid. If getinfoKefu throws JSONException, the trace is printed and kefuinfo keeps its
        // old value.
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

    @Override
    protected void onDestroy() {
        // Both timers are cancelled before the activity goes away so their callbacks stop touching
        // this screen's views. Either may be null if its message never arrived.
        if (time != null) {
            time.cancel();
        }
        if (time1 != null) {
            time1.cancel();
        }
        super.onDestroy();
    }
}
