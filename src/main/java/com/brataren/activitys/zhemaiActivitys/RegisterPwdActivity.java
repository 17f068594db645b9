/*
 * Final registration step: takes the mobile number and code passed in the Intent, adds the
 * password typed here, and sends the registration through an InfortUitl bound to this activity's
 * handler. Handler message 1 then logs in with the same mobile and password. Message 2 clears the
 * customer-service user info and closes the screen. The contact button opens a customer-service
 * session as a not-logged-in user.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.utils.InfortUitl;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONException;

/*
* 设置密码的页面
*
*/

public class RegisterPwdActivity extends Activity {

    private InfortUitl infortUitl;
    private Context context;
    private EditText et_pwd;
    private Button btn_next;
    private String mobile;
    private String pwd;
    private String yzm;
    private String kefuinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.register_pwd);
        context=this;
        // Created once, with the handler, so every register click reuses this instance.
        infortUitl=new InfortUitl(context,handler);

        // RegisterYZMActivity puts "mobile" and "yzm" into the Intent before starting this screen;
        // if an extra is absent, the field is null.
        mobile=getIntent().getStringExtra("mobile");
        yzm=getIntent().getStringExtra("yzm");


        et_pwd=(EditText)findViewById(R.id.et_pwd);
        btn_next=(Button)findViewById(R.id.btn_next);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is sent exactly as typed; this screen does no length or empty
                // check.
                pwd=et_pwd.getText().toString();
                infortUitl.regist(mobile,pwd,yzm);
            }
        });
    }

    //联系客服
    public void contact(View v){
        //进入者七鱼客服
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options());

        // Guest profile for the session. A JSONException only prints the trace and leaves kefuinfo
        // unchanged before it is copied into userInfo.data.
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

        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = "0";
        userInfo.data = kefuinfo;
        String title = "折买客服";//创建会话窗口的name
        Boolean setUserInfo = Unicorn.setUserInfo(userInfo);
        if (setUserInfo) {

        }
        // The consult source and the window title record that the session was opened from the
        // registration flow.
        ConsultSource source = new ConsultSource("UserInfo", "注册", "折买客服");
        Unicorn.openServiceActivity(this, title, source); //打开会话
    }


    /**
     * Uses the default status-bar notification settings and an empty right-side avatar.
     */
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
            super.handleMessage(msg);
            // The register reply (1) starts a login with the current mobile and pwd fields. The
            // login reply (2) ends the screen.
            switch (msg.what){
                case 1:

                    InfortUitl infortUitl=new InfortUitl(context,handler);
                    infortUitl.pwdLogin(mobile,pwd);
                    break;
                case 2:
                    // Removes the guest profile that contact may have set, so it is not kept after
                    // login.
                    Unicorn.setUserInfo(null); //清除客服用户信息

                    MyApplication myApplication = MyApplication.getInstance();
                    int lastpage=myApplication.getLastpage();
                    // 463 is kept; anything else becomes 1 before finishing.
                    if(lastpage == 463){
                        myApplication.setLastpage(463);
                        finish();
                    }else {
                        myApplication.setLastpage(1);
                        finish();
                    }
                    break;
            }
        }
    };

    //返回按钮
    public void back(View v){
        // 565 only closes this screen; any other value closes it and returns to LoginActivity.
        int lastpage=MyApplication.getInstance().getLastpage();
        if (lastpage==565){
            finish();
        }else {
            Intent intent=new Intent(this,LoginActivity.class);
            finish();
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
