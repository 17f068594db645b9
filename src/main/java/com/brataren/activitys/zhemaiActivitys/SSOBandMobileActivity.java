/*
 * Lets a user who arrived from a third-party login bind a mobile number: it reads the login data
 * from the launching Intent's extras, requests an SMS or voice code for the typed number, and
 * posts a bind request. Every server reply comes back to one Handler, and the numeric message code
 * chosen at request time decides which branch runs. A successful bind stores the returned access
 * token in the application instance and in the saved user info, then closes the screen. The same
 * extras Bundle is changed in place and forwarded when control moves to SSOBandYZMActivity.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOBandMobileActivity extends Activity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText inviteCodeEdit;
    private TextView sendCodeButton;
    private TextView loginButton;
    private Context context;
    private SendCodeCountdown sendCodeTimer;
    /**
     * openId, loginType, unionId, avatarUrl and accessToken are copied from extras in onCreate;
     * mobile is only set when the send-code or bind button is clicked.
     */
    private String openId, loginType, unionId, avatarUrl, accessToken, mobile;
    /**
     * Reused, not copied, when starting SSOBandYZMActivity, so the keys put into it later are
     * added next to the login keys read in onCreate.
     */
    private Bundle extras;
    private LinearLayout voiceLayout;
    private TextView voiceButton;

    /**
     * Created as a field on the thread that builds the activity, so replies are handled on that
     * thread; each case value must match the code given to apiRequest or post for that request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:// 绑定
                    // A null parse result ends handling with no toast and no finish.
                    ResponseBean tmpRequestResultBean = ResponseUtil
                            .getResponseBean(msg.getData());
                    if (tmpRequestResultBean == null) {
                        return;
                    }
                    Toast.makeText(context, tmpRequestResultBean.getInfo(), Toast.LENGTH_SHORT)
                            .show();

                    // Error "0" marks success; the token is read again from the raw "response"
                    // JSON string, not from the parsed bean.
                    if (tmpRequestResultBean.getError().equals("0")) {
                        String data = null;
                        JSONObject info;
                        try {
                            info = new JSONObject(
                                    msg.getData().getString("response"));
                            data = info.getString("access_token");

                            // The token is written in two places, the application singleton and
                            // the persisted UserInfor, so both hold the same value.
                            MyApplication.getInstance().accessToken = data;

                            UserInfor tmpUserInfo = UserInforUtil.getUserInfo();
                            tmpUserInfo.access_token = data;
                            UserInforUtil.saveUserInfo(tmpUserInfo);

                            // Reached only if the JSON parse succeeds; on JSONException the stack
                            // trace is printed and the screen stays open.
                            finish();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                // No request in this class uses code 9; any such message simply closes the screen.
                case 9://根据token获取user_info
                    finish();
                    break;
                // Shows the registered-number variant of the dialog, which lets the user go on to
                // code entry with mobileCheck true.
                case 25:// 当前手机号已经注册
                    showBindDialog(true);
                    break;

                case 404:// 当前网络不可用
                    Toast.makeText(
                            context,
                            "啊哦~网络好像走丢了/(ㄒoㄒ)/",
                            Toast.LENGTH_SHORT).show();
                    break;

                // Forwards to code entry with mobileCheck false, carrying the current mobile value
                // plus all the original login extras.
                case 20:// 跳转到验证码界面
                    Intent tmpIntent = new Intent(context,
                            SSOBandYZMActivity.class);
                    extras.putString("mobile", mobile);
                    extras.putBoolean("mobileCheck", false);
                    tmpIntent.putExtras(extras);
                    context.startActivity(tmpIntent);
                    finish();
                    break;
                // This reply is parsed directly as JSON rather than through ResponseUtil, so a
                // missing "error" or "info" key throws and skips both the countdown and the toast.
                case 888://发送验证码结果
                    try {
                        JSONObject obj = new JSONObject(msg.getData().getString("response"));
                        String error = obj.getString("error");
                        String info = obj.getString("info");
                        MyLogUtil.showLog("info" + info);
                        if (error.equals("0")) {
                            sendCodeButton.setClickable(false);
                            // 20 * 1000 = 20000 ms total with a tick every 1000 ms; the button
                            // stays unclickable until onFinish.
                            sendCodeTimer = new SendCodeCountdown(20 * 1000, 1000);
                            sendCodeTimer.start();
                        } else {
                            // On a failed send the voice-call row is shown at once, without
                            // waiting for a countdown.
                            voiceLayout.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 显示绑定手机提示框
     *
     * @param registed 手机号是否已注册
     */
    private void showBindDialog(final boolean registed) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (registed) {// 已注册
            builder.setTitle("温馨提示");
            builder.setMessage("该手机号码已注册，确定与该账号绑定为同一账号吗？");
            // In the registered branch the confirm slot only dismisses, letting the user change
            // the number, while the cancel slot performs the bind.
            builder.setConfirmButton("更换手机", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelButton("确定绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent tmpIntent = new Intent(context,
                            SSOBandYZMActivity.class);
                    // mobileCheck true is what makes the next screen send "1" as the mobileCheck
                    // parameter.
                    extras.putString("mobile", mobile);
                    extras.putBoolean("mobileCheck", true);
                    tmpIntent.putExtras(extras);
                    context.startActivity(tmpIntent);
                    dialog.dismiss();
                    finish();
                }
            });

        } else {
            builder.setTitle("温馨提示");
            builder.setMessage("该手机号码未注册，注册示例账号？");
            builder.setConfirmButton("注册", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 到注册界面
                    Intent tmpInten = new Intent(context, RegisteMoBileActivity.class);
                    // finish only marks the activity to close, so the startActivity call that
                    // follows still opens the registration screen.
                    finish();
                    startActivity(tmpInten);
                }
            });
            builder.setCancelButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Takes a View so it has the signature of a click handler; it just closes the screen.
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick/onFinish calls from touching the views after the activity
        // is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.layout_regist_band_mobile);

        loginButton = (TextView) findViewById(R.id.tv_btn_login);
        sendCodeButton = (TextView) findViewById(R.id.tv_btn_yzm);
        voiceButton = (TextView) findViewById(R.id.tv_lg_yuyin);
        codeEdit = (EditText) findViewById(R.id.ed_yzm);
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        inviteCodeEdit = (EditText) findViewById(R.id.ed_yaoqingma);
        voiceLayout = (LinearLayout) findViewById(R.id.ly_lg_yuyin);
        context = this;
        // extras must be non-null here, since all login values are read from it with no check.
        extras = getIntent().getExtras();
        openId = extras.getString("uid");
        avatarUrl = extras.getString("head");
        accessToken = extras.getString("access_token");
        unionId = extras.getString("unionid");
        MyLogUtil.showLog("head---------->" + avatarUrl);
        loginType = extras.getString("loginType");
        MyLogUtil.showLog("loginType---------->" + loginType);
        voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 语音验证
                Toast.makeText(context, "请等待1~5秒 将会有电话通知您", Toast.LENGTH_SHORT).show();
                // Uses the same URL and reply code 888 as the SMS request, with voice=1 added; the
                // mobile sent is whatever the last send-code or bind click stored.
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("voice", "1");
                map2.put("type", "1");
                map2.put("mobile", mobile);
                map2.put("smsTag", mobile);
                InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl, null, map2,
                        handler, 888);
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Assigned before validation, so an invalid number still overwrites mobile, which
                // the voice request then uses.
                mobile = phoneEdit.getText().toString();
                // On a failed format check only a toast is shown and no request is sent.
                if (CheckUtil.check_mobile(mobile)) {
                    // 获取验证码
                    HashMap<String, String> tmpHashMap = new HashMap<String, String>();
                    tmpHashMap.put("type", "1");
                    tmpHashMap.put("mobile", mobile);
                    tmpHashMap.put("smsTag", mobile);
                    InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl, null,
                            tmpHashMap, handler, 888);
                } else {
                    Toast.makeText(context, "手机格式错误", Toast.LENGTH_SHORT).show();
                }

            }
        });


        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //绑定手机号
                String codeNumber = codeEdit.getText().toString();
                // The phone field is checked first, so with both fields empty only the phone
                // prompt appears.
                if (phoneEdit.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (codeNumber.equals("")) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String inviteCode = inviteCodeEdit.getText().toString();
                // Bundle.getBoolean returns false when the key is absent, which is then sent as
                // mobileCheck "0".
                boolean registed = extras.getBoolean("mobileCheck");
                mobile = phoneEdit.getText().toString();
                MyLogUtil.showLog("传头像" + avatarUrl);
                // 绑定手机号以及第三方账号
                NetRequestUtil tmpNetRequestUtil = new NetRequestUtil(
                        URLAPI.SSOband);
                // All fields are posted to SSOband with reply code 3; an empty invite code is sent
                // as an empty string.
                tmpNetRequestUtil.setPostParam("type", "1")
                        .setPostParam("loginType", loginType)
                        .setPostParam("openid", openId)
                        .setPostParam("mobile", mobile)
                        .setPostParam("unionId", unionId)
                        .setPostParam("valicode", codeNumber)
                        .setPostParam("qudao", ConfigManager.qudao)
                        .setPostParam("avatar_url", avatarUrl)
                        .setPostParam("smsTag", mobile)
                        .setPostParam("check_idfa", APIUtil.idfa)
                        .setPostParam("invitedCode", inviteCode)
                        .setPostParam("mobileCheck", !registed ? "0" : "1")
                        .post(handler, 3);
            }
        });
    }

    /**
     * Drives the resend label: for example, with 12500 ms left onTick shows "12秒 重新获取", because
     * integer division drops the fraction.
     */
    class SendCodeCountdown extends CountDownTimer {

        public SendCodeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and reveals the voice row, the same row a failed send reveals.
            sendCodeButton.setClickable(true);
            sendCodeButton.setText("重新获取");
            voiceLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒 重新获取");
        }
    }

}
