/*
 * Runs the reset-password screen. The user requests a code by SMS (sendCode) or by voice; a
 * successful SMS reply supplies the uid and access_token that resetPassword needs. resetPassword
 * then posts the new password with that code. On success the code logs in with the same phone and
 * password, stores the returned token, fetches user info, finishes the screen and sends app
 * messages. Each server reply comes back to one Handler and is routed by its what value: 4 for
 * SMS, 5 for voice, 9 for reset, 404 for network error. A 20-second countdown blocks repeated SMS
 * requests.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends Activity {

    public TextView codeButton;
    private TextView findPwdButton;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPwdEdit;
    private Context context;
    private LinearLayout voiceLayout;
    private TextView voiceButton;
    private String valicode = "";
    /**
     * Set only by a successful SMS-code reply (what 4). While it is null, resetPassword refuses to
     * send a request.
     */
    private String uid;
    private String accessToken;
    /**
     * Number last read from phoneEdit by the SMS or voice button. After a successful reset it is
     * reused as the login user, so editing the field afterwards has no effect on that login.
     */
    private String phone = "";
    /**
     * Kept in a field so the login that follows a successful reset can reuse it.
     */
    private String newPassword;

    /**
     * Kept so onDestroy can cancel it; each successful SMS send replaces it.
     */
    private CodeCountDownTimer countDownTimer;


//    后退
    public void back(View v){
        // finish only marks the activity to close, so this activity can still call startActivity
        // on the next line.
        Intent in = new Intent(FindPwdActivity.this,NewLoginActivity.class);
        finish();
        startActivity(in);
    }

    //重设密码
    public void resetPassword(){
        newPassword = newPwdEdit.getText().toString();
        valicode = codeEdit.getText().toString();
        // Checks run in order: empty password, then empty code, then missing uid. Only the first
        // failing check shows a toast.
        if("".equals(newPassword)){
            Toast.makeText(FindPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(valicode.equals("")){
            Toast.makeText(FindPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(uid==null){
            Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The single password field fills both password and password_repeat. The reply arrives at
        // the handler with what 9.
        Map<String,String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("password",newPassword);
        params.put("password_repeat",newPassword);
        params.put("access_token",accessToken);
        params.put("type","1");
        params.put("valicode",valicode);
        InforAPIUtils.apiRequest(URLAPI.forgotChangePwURl,null,params,handler,9);

    }

    //获取验证码
    public void sendCode(){
        phone = phoneEdit.getText().toString();

        // An empty number gets its own toast before CheckUtil.check_mobile runs. The request goes
        // out only when both checks pass, and its reply comes back as what 4.
        if(phone.equals("")){
            Toast.makeText(FindPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();

        }else if(!CheckUtil.check_mobile(phone)){
            Toast.makeText(context, "手机号码不正确", Toast.LENGTH_SHORT).show();
        }else{
            Map<String,String> params = new HashMap<>();
            params.put("contact",phone);
            params.put("type","1");
            InforAPIUtils.apiRequest(URLAPI.forgotSendValicodeURL,null,params,handler,4);
        }
    }

    public void initViews(){
        codeButton = (TextView)findViewById(R.id.tv_get_yzm);
        phoneEdit = (EditText)findViewById(R.id.ed_phone);
        codeEdit =  (EditText)findViewById(R.id.et_getYZM);
        newPwdEdit = (EditText)findViewById(R.id.et_new_pwd);
        voiceLayout = (LinearLayout)findViewById(R.id.ly_yuyisnYZ);
        findPwdButton = (TextView)findViewById(R.id.bt_findpwd);


        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendCode();
            }
        });

        findPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                resetPassword();
            }
        });


        // The voice button rejects only an empty number and skips check_mobile. It adds voice=1
        // and gets its reply as what 5.
        voiceButton = (TextView)findViewById(R.id.tv_lg_yuyin);

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                phone = phoneEdit.getText().toString();
                if(phone.equals("")){
                    Toast.makeText(FindPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else{

                    Map<String,String> params = new HashMap<>();
                    params.put("contact",phone);
                    params.put("type","1");
                    params.put("voice","1");
                    InforAPIUtils.apiRequest(URLAPI.forgotSendValicodeURL,null,params,handler,5);

                }
            }
        });


    }


    /**
     * Created with the no-argument constructor on the thread that builds the activity.
     * handleMessage therefore runs on the UI thread, where the view updates below are allowed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 2:
                    FindPwdActivity.this.finish();
                    break;
                case 4:  //获取验证码
                    ResponseBean bean = ResponseUtil.getResponseBean(msg.getData());
                    if (bean != null) {
                        Toast.makeText(context, bean.getInfo(), Toast.LENGTH_SHORT).show();

                        // Error "0" means the code was sent. The button is locked and a timer
                        // starts: 20 * 1000 ms with a 1000 ms tick, so about 20 updates. Then uid
                        // and access_token are parsed from the raw "response" string. If that
                        // parsing fails, uid keeps its earlier value, which is null on a first
                        // attempt, so resetPassword still refuses.
                        if (bean.getError().equals("0")) {
                            countDownTimer = new CodeCountDownTimer(20 * 1000, 1000);
                            codeButton.setClickable(false);
                            countDownTimer.start();
                            try {

                                JSONObject response = new JSONObject(msg.getData().getString("response"));
                                uid = response.getString("uid");
                                accessToken = response.getString("access_token");
                                MyLogUtil.showLog("验证么已经发送成功");
                            } catch (JSONException e) {
                                MyLogUtil.showLog("验证么已经发送失败" + e.toString());
                            }

                        } else {
                            //发送错误
                            codeButton.setClickable(true);
                            // A failed send re-enables the button and reveals the voice-code
                            // option.
                            codeButton.setText("重新获取");
                            voiceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 404: //网络错误
                    Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/",Toast.LENGTH_SHORT).show();
                    // A network error re-enables the button but leaves the voice layout as it was.
                    codeButton.setClickable(true);
                    codeButton.setText("重新获取");
                    break;
                case 5 : //语音
                    ResponseBean body = ResponseUtil.getResponseBean(msg.getData());
                    if (body == null) {
                        break;
                    }
                    // A voice reply only shows a toast. It does not read uid or access_token, so
                    // resetting still depends on an earlier successful SMS send.
                    if (body.getError().equals("0")) {
                        Toast.makeText(context, "请等待1~5秒 将会有电话通知您", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, body.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                    case 9:
                    MyLogUtil.showLog("验证码检查正确与否");
                    ResponseBean newRes = ResponseUtil.getResponseBean(msg.getData());
                    if (newRes == null) {
                        MyLogUtil.showLog("响应解析结果为空");
                        break;
                    }
                    // After a successful reset, logs in by POST to /User/Login. The body carries
                    // the phone, the new password, type 1 and APIUtil.idfa.
                    if (newRes.getError().equals("0")) {
                        Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
                        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                        params.put("check_idfa", APIUtil.idfa);
                        params.put("user",phone);
                        params.put("password",newPassword);
                        params.put("type","1");
                        NetUtils.requestPostNet(FindPwdActivity.this, "/User/Login?_ajax_=1", params.toString(), new CallBackAllStr() {
                            @Override
                            public void success(String data) {
                                com.alibaba.fastjson.JSONObject object = JSON.parseObject(data);
                                int errorCode = object.getInteger("error");
                                // A non-zero login error shows the server's info text and stops,
                                // so the screen stays open.
                                if (errorCode != 0) {
                                    ZUtil.showToast(object.getString("info"));
                                    return;
                                }
                                String token = object.getString("access_token");
                                // The token is stored globally before getUserInforByService is
                                // called.
                                MyApplication.getInstance().accessToken=token;
                                //登录成功，拉取一次全局信息
                                UserInforUtil.getUserInforByService(FindPwdActivity.this, new UserInforUtil.GetUserInfoCallBack() {
                                    @Override
                                    public void success(UserInfor infor) {
                                        // Once user info arrives, the screen finishes. The
                                        // optional loginMsg extra is parsed as an AppMsgBean and
                                        // sent, and then AppMsgBean(2, 3) is always sent.
                                        finish();
                                        String msg = getIntent().getStringExtra("loginMsg");
                                        MyLogUtil.showLog("登录回调消息  " + msg);
                                        if (!TextUtils.isEmpty(msg)) {
                                            AppMsgUitl.sendMsg(JSON.parseObject(msg, AppMsgBean.class));
                                        }
                                        AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
                                    }
                                });
                            }
                        });
                    }else{

                        Toast.makeText(context, newRes.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
        }
        }
    };



    /**
     * Drives the code button's countdown label and relocks the button on every tick.
     */
    class CodeCountDownTimer extends CountDownTimer{

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setClickable(true);
            codeButton.setText("重新获取");
            voiceLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long arg0) {
            codeButton.setClickable(false);
            // Integer division floors the seconds: 19,998 ms remaining shows 19, and 999 ms shows
            // 0.
            codeButton.setText("("+arg0/1000+"秒) 重新获取");
        }

    }

    /**
     * Only toggles the code button's clickability: locked on each tick, unlocked at the end; it
     * changes no text.
     */
    class ButtonLockCountDownTimer extends CountDownTimer{

        public ButtonLockCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long arg0) {
            codeButton.setClickable(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd);
        context = FindPwdActivity.this;
        // Lets the layout draw beneath a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Must follow setContentView, because findViewById searches the content that call sets.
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

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
