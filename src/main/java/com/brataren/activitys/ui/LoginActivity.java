/*
 * Runs a login screen that offers password login or SMS-code login in one form, with atMIMA
 * choosing the mode. Clicks check the fields with CheckUtil and send requests through InfortUitl,
 * which is given the shared handler. That handler acts on three message codes: 2 completes login
 * and routes by MyApplication's last-page code, 4 starts the 60-second SMS resend countdown, and 5
 * starts the voice-code countdown. When the SMS countdown ends, it sizes the voice-code row and
 * wires its click, which the voice countdown then throttles. The screen can also open Unicorn
 * customer service and reports resume and pause to Umeng analytics.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InfortUitl;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class LoginActivity extends Activity {
    private EditText et_lg_mobile_account, et_lg_mima_YZM;

    private TextView tv_lg_getyzm, tv_findmima, tv_lognin_type, tv_lg_mimatvorYZM, tv_lg_zhanghaotvorMobile, tv_title;
    private TextView tv_yuyin;
    private Button bt_login;
    private InfortUitl infortUitl;
    /**
     * Overwritten from the input field on every login() call, so the initial "0" is never sent.
     */
    private String pwd_YZM = "0";
    private boolean atMIMA = true;//true是密码登录，false是短信登录

    private Bundle bundle;
    private String account_phone;
    private SharedPreferences sharedPreferences_account_phone;
    private Test test;
    private Context context;
    private MyApplication myApplication;
    private ArrayList<ImageView> imlist;
    /**
     * Kept as a field so onDestroy can cancel the SMS countdown.
     */
    private TimeCount timeCount;
    private String kefuinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks between two layouts; only the login2 variant also makes the status bar
        // translucent.
        if (MyApplication.getInstance().iscengqing()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.login2);
        }else {
            setContentView(R.layout.login);
        }
        test=new Test("在登录界面");
        context=this;
        myApplication=MyApplication.getInstance();
        // May be null, which is only logged here; the 862 branch of handler checks for null before
        // forwarding it.
        bundle=getIntent().getExtras();
        if (bundle==null){
            test.showLog("bundle为空");
        }
        initView();
    }



    private void initView() {
        et_lg_mobile_account = findViewById(R.id.et_lg_mobile_account);
        et_lg_mima_YZM = findViewById(R.id.et_lg_mima_YZM);
        bt_login = findViewById(R.id.bt_lg_login);
        tv_title = findViewById(R.id.tv_login_title);
        tv_lognin_type = findViewById(R.id.tv_login_type);
        tv_findmima = findViewById(R.id.tv_findmima);
        tv_lg_getyzm = findViewById(R.id.tv_lg_getyzm);
        tv_lg_mimatvorYZM = findViewById(R.id.tv_lg_mimatvorYZM);
        tv_lg_zhanghaotvorMobile = findViewById(R.id.tv_lg_zhanghaotvorMobile);
        bt_login = findViewById(R.id.bt_lg_login);
        // The "null" string is the default meaning nothing is stored. A real value is written only
        // when login succeeds with last-page code 564.
        sharedPreferences_account_phone = context.getSharedPreferences("account_phone", Context.MODE_PRIVATE);
        String account_phone_save = sharedPreferences_account_phone.getString("account_phone", "null");
        if( !account_phone_save.equals("null"))
        {
            et_lg_mobile_account.setText(account_phone_save);
        }

        tv_lg_getyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test.showLog("获取验证码");
                account_phone = et_lg_mobile_account.getText().toString();
                // The code request is sent with the voice flag false; the voice variant is sent
                // from the listener that TimeCount.onFinish sets.
                if (CheckUtil.check_mobile(account_phone) == true) {
                    infortUitl = new InfortUitl(context, handler);
                    infortUitl.YZMloginGETYZM(LoginActivity.this, handler,account_phone,false);
                } else {
                    Toast.makeText(LoginActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                }


            }
        });


        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the busy label first; every validation failure in login() and every
                // handler message other than 4 or 5 puts back "登   录".
                bt_login.setText("登   录   中...");
                login();

            }
        });


    }

    //切换密码登录与短信登录
    public void YZMlogin(View v) {
        // Each switch clears both fields, including an account that initView prefilled, and
        // changes the input types. Numeric keyboards are used in SMS mode, and masked text for the
        // password.
        if (atMIMA) {
            tv_title.setText("短信快捷登录");
            tv_lognin_type.setText("密码登录");
            tv_lg_mimatvorYZM.setText("验证码");
            tv_lg_zhanghaotvorMobile.setText("手机号");
            et_lg_mima_YZM.setHint("请输入验证码");
            et_lg_mima_YZM.setText("");
            tv_findmima.setVisibility(View.GONE);
            et_lg_mima_YZM.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_lg_mobile_account.setHint("请输入手机号");
            et_lg_mobile_account.setText("");
            et_lg_mobile_account.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_lg_getyzm.setVisibility(View.VISIBLE);
            atMIMA = false;
        } else {
            tv_title.setText("折买登录");
            tv_lognin_type.setText("短信快捷登录");
            tv_lg_mimatvorYZM.setText("密码");
            tv_lg_zhanghaotvorMobile.setText("账号");
            et_lg_mima_YZM.setHint("请输入密码");
            et_lg_mima_YZM.setText("");
            et_lg_mima_YZM.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_lg_mobile_account.setHint("用户名/邮箱/手机号");
            et_lg_mobile_account.setText("");
            et_lg_mobile_account.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_findmima.setVisibility(View.VISIBLE);
            tv_lg_getyzm.setVisibility(View.GONE);
            atMIMA = true;
        }

    }

    /**
     * Password mode needs only a non-empty account and password. SMS mode first requires
     * CheckUtil.check_mobile to accept the number, then a non-empty code. Only input that passes
     * reaches InfortUitl.
     */
    public void login() {

        account_phone = et_lg_mobile_account.getText().toString();
        pwd_YZM = et_lg_mima_YZM.getText().toString();


        if (atMIMA == true) {
            if (!account_phone.equals("")){
                if (pwd_YZM.equals("")) {
                    bt_login.setText("登   录");
                    Toast.makeText(LoginActivity.this, "请填写密码", Toast.LENGTH_SHORT).show();
                } else {
                    infortUitl = new InfortUitl(context, handler);
                    infortUitl.pwdLogin(account_phone,pwd_YZM);
                }
            }
            else {
                bt_login.setText("登   录");
                Toast.makeText(LoginActivity.this,"请填写用户名",Toast.LENGTH_SHORT).show();
            }
        } else {
            test.showLog("验证码登录");
            pwd_YZM = et_lg_mima_YZM.getText().toString();
            account_phone = et_lg_mobile_account.getText().toString();

            if(!CheckUtil.check_mobile(account_phone)){
                bt_login.setText("登   录");
                Toast.makeText(LoginActivity.this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            }else {
                if (pwd_YZM.equals("")){
                    bt_login.setText("登   录");
                    Toast.makeText(LoginActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    infortUitl = new InfortUitl(context, handler);
                    infortUitl.YZMlogin(account_phone,pwd_YZM);
                }
            }
        }

   }

    //点击找回密码
    public void to_find_pwd(View v) {

        Intent intent = new Intent(this, FindPwdActivity.class);
        // finish() only marks the activity to close, so startActivity still runs and the new
        // screen replaces this one.
        finish();
        startActivity(intent);
    }

    //点击马上注册
    public void to_regist(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        finish();
        startActivity(intent);
    }

    //点击返回
    public void back(View view) {
        // 564 is changed to 365 before closing. 862 opens MainActivity instead of just closing.
        // Any other code simply closes.
        int lastpage=MyApplication.getInstance().getLastpage();
        switch (lastpage){
            case 564:
                myApplication.setLastpage(365);
                finish();
                break;

            case 862://从h5界面跳进来的时候
                Intent intent=new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                finish();

                break;
        }

    }


    /**
     * Drives the SMS resend label: it counts down while not clickable, then turns clickable again
     * as "重新获取" in red.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            test.showLog("计时器结束");
            tv_lg_getyzm.setClickable(true);
            tv_lg_getyzm.setText("重新获取");
            tv_lg_getyzm.setTextColor(Color.RED);

            // Gives ly_lg_yuyin a height of 100 px and a 50 px top margin when the first countdown
            // ends, so the voice-code row gets room only after one SMS wait.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
            layoutParam.setMargins(0,50,0,0);
            LinearLayout layout = (LinearLayout) findViewById(R.id.ly_lg_yuyin);
            layout.setLayoutParams(layoutParam);

            // tv_yuyin is assigned only here, so yunyinTimeCount can only work after this method
            // has run once.
            tv_yuyin = (TextView) findViewById(R.id.tv_lg_yuyin);
            tv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    account_phone = et_lg_mobile_account.getText().toString();
                    if (CheckUtil.check_mobile(account_phone) == true) {
                        infortUitl = new InfortUitl(context, handler);
                        // Sends the same code request with the voice flag true; code 5 in handler
                        // then starts yunyinTimeCount.
                        infortUitl.YZMloginGETYZM(LoginActivity.this, handler,account_phone,true);
                    } else {
                        Toast.makeText(LoginActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_lg_getyzm.setClickable(false);
            // Integer division truncates the remaining milliseconds, for example 59999 / 1000
            // shows "(59秒) 重新获取".
            tv_lg_getyzm.setText("(" + millisUntilFinished / 1000 + "秒) " + "重新获取");

        }
    }

    /**
     * Greys out and disables the voice-code link for 60 seconds, then restores it in black; onTick
     * reapplies the same state each second.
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



    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Code 2 does not end the if-chain below: it also falls into the final else, so the
            // button label is reset after a successful login too.
            if (msg.what == 2) {
                //登录成功

               Unicorn.setUserInfo(null);
                // 564 saves the phone to "account_phone" for prefilling next time and then closes.
                // 756 just closes. 862 reopens H5viewActivity with the extras this screen
                // received. All other codes close after resetting the last-page code to 1.
                switch (myApplication.getLastpage()) {
                    case 564:
                        sharedPreferences_account_phone=context.getSharedPreferences("account_phone", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences_account_phone.edit();
                        editor.putString("account_phone",account_phone);
                        // commit() writes synchronously, so the value is stored before finish().
                        editor.commit();
                        myApplication.setLastpage(1);
                        finish();
                        break;
                    case 756:

                        finish();
                        break;
                    case 862:
                        Intent intent2=new Intent(context,H5viewActivity.class);
                        if (bundle != null) {
                            intent2.putExtras(bundle);
                        }
                        startActivity(intent2);
                        finish();
                        break;
                     default:{
                         myApplication.setLastpage(1);
                         finish();
                     }
                }

            }
            if (msg.what==4){
                // 60000 ms total with 1000 ms ticks gives about 60 label updates before onFinish.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();

                // Grey is set once here. TimeCount.onFinish switches it to red, and nothing turns
                // it grey again until the next code 4.
                tv_lg_getyzm.setTextColor(Color.GRAY);
            }
            else if (msg.what==5){
                // This local timer is not stored in a field, so onDestroy does not cancel it.
                yunyinTimeCount timeCount = new yunyinTimeCount(60000, 1000);
                timeCount.start();
            }
            else {
                bt_login.setText("登   录");
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Umeng tracks sessions from matched onResume/onPause calls, so both hooks must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops further onTick and onFinish callbacks, which would otherwise touch views of a
        // destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    public void contact(View v){
        // Unicorn is initialised on each call, with options() supplying notification and UI
        // settings.
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", options());
        UserKefuInfo kefuInfo=new UserKefuInfo();
        String group="0";
        String name="未登陆用户";
        String time="";
        String uid="";
        String mobile="";
        kefuInfo.setMobileKefu(mobile);
        kefuInfo.setGroupKefu(group);
        kefuInfo.setNameKefu(name);
        kefuInfo.setTimeKefu(time);
        kefuInfo.setUidKefu(uid);
        // If getinfoKefu throws, kefuinfo keeps its previous value, which is null on the first
        // call, and that value is passed as userInfo.data.
        try {
            kefuinfo=kefuInfo.getinfoKefu();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        YSFUserInfo userInfo = new YSFUserInfo();
        // The user id comes from MyApplication's stored user info, while the descriptive data
        // built above always describes an anonymous user with group "0".
        userInfo.userId =myApplication.getUserMainInfor().getUid();
        userInfo.data = kefuinfo;
        String  title="折买客服";
        if (Unicorn.setUserInfo(userInfo)){

        }

        // Labels the conversation's source page for the customer-service agent; the third argument
        // is left empty.
        ConsultSource source = new ConsultSource("UserInfo", "修改手机设置新手机号", "");


        Unicorn.openServiceActivity(this, /*会话窗口的title*/title, /*会话窗口的描述*/source);
    }
    /**
     * Builds fresh options on each call: a default status-bar notification config and a UI
     * customization whose right avatar is an empty string.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();

        UICustomization uiCustomization = new UICustomization();

        uiCustomization.rightAvatar ="";
        options.uiCustomization = uiCustomization;
        return options;
    }
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both registration ids behave identically: each closes this screen and opens
            // RegisterActivity.
            switch (v.getId()) {
                //点击立即注册
                case R.id.tv_regist:
                    Intent intent = new Intent(context, RegisterActivity.class);
                    finish();
                    startActivity(intent);
                    break;
                case R.id.tv_regist2:
                    intent = new Intent(context, RegisterActivity.class);
                    finish();
                    startActivity(intent);
                    break;
            }
        }
    }



}
