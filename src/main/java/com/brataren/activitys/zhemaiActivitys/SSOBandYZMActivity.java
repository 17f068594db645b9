/*
 * Code-entry screen for binding a third-party account to a mobile number whose value arrives in
 * the launching Intent's extras. onCreate requests an SMS code at once; a successful send locks
 * the resend button behind a 60-second countdown, and only when that countdown ends does the
 * voice-code button get its click handler. Submitting the code posts a bind request built entirely
 * from extras plus the typed code. A successful bind stores the token in the application instance
 * and requests user info, and that reply closes the screen. All replies are routed through one
 * Handler keyed by the request's message code.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOBandYZMActivity extends Activity {

    private TextView voiceButton , resendButton;
    private Button nextButton;
    private EditText codeEdit;
    private Context context;

    /**
     * Kept as fields only so onDestroy can cancel whichever timers were started.
     */
    private ResendCountdown resendTimer;
    private VoiceCountdown voiceTimer;

    /**
     * Carries mobile, uid, access_token, head, loginType and mobileCheck; every request reads
     * these keys at click time.
     */
    private Bundle extras;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shared by cases 3 and 35; case 36 uses its own local.
            ResponseBean tmpRequestResultBean ;
            switch (msg.what) {
                case 3:
                    tmpRequestResultBean = ResponseUtil
                            .getResponseBean(msg.getData());
                    if (tmpRequestResultBean == null) {
                        return;
                    }
                    Toast.makeText(context, tmpRequestResultBean.getInfo(), Toast.LENGTH_SHORT)
                            .show();

                    // Unlike the first bind screen, the token is stored only in the application
                    // instance here; the saved user info is not updated.
                    if (tmpRequestResultBean.getError().equals("0")) {
                        //登录成功，通过token获取用户信息
                        String tokenData = null;
                        JSONObject tmpJO;
                        try {
                            tmpJO = new JSONObject(
                                    msg.getData().getString("response"));
                            tokenData = tmpJO.getString("access_token");

                            MyApplication.getInstance().accessToken = tokenData;

                            // The reply to this request arrives as code 9, which closes the screen
                            // whatever it contains.
                            InforAPIUtils.apiRequest(URLAPI.userInfoUrl, null, null,
                                    handler, 9);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                // 发送验证码结果
                case 35:
                    // Handles both the automatic send from onCreate and later resend clicks, since
                    // both use code 35.
                    tmpRequestResultBean = ResponseUtil
                            .getResponseBean(msg.getData());
                    if (tmpRequestResultBean == null) {
                        return;
                    }
                    Toast.makeText(context, tmpRequestResultBean.getInfo(), Toast.LENGTH_SHORT)
                            .show();
                    if (tmpRequestResultBean.getError().equals("0")) {
                        resendButton.setClickable(false);
                        // 1 * 60 * 1000 = 60000 ms, ticking every 1000 ms.
                        resendTimer = new ResendCountdown(1 * 60 * 1000, 1000);
                        resendTimer.start();
                    }
                    break;
                case 9: // 根据token获取用户信息，关闭当前页面
                    finish();
                    break;
                // A successful voice send starts VoiceCountdown, whose ticks keep the voice button
                // disabled and grey for the 60 s.
                case 36:
                    ResponseBean tmpRequestResultBeanv = ResponseUtil
                            .getResponseBean(msg.getData());
                    if (tmpRequestResultBeanv == null) {
                        return;
                    }
                    Toast.makeText(context, tmpRequestResultBeanv.getInfo(), Toast.LENGTH_SHORT)
                            .show();
                    if (tmpRequestResultBeanv.getError().equals("0")) {
                        voiceTimer = new VoiceCountdown(1 * 60 * 1000, 1000);
                        voiceTimer.start();
                    }
                    break;
                case 404:// 当前网络不可用
                    Toast.makeText(
                            context,
                            "啊哦~网络好像走丢了/(ㄒoㄒ)/",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.sso_band_mobile_yzm);
        voiceButton = (TextView) findViewById(R.id.tv_yuyin);
        resendButton = (TextView) findViewById(R.id.tv_yzm);
        // The listener reads extras when clicked, after onCreate has assigned it further down.
        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取验证码
                HashMap<String, String> tmpHashMap = new HashMap<String, String>();
                tmpHashMap.put("type", "1");
                tmpHashMap.put("mobile", extras.getString("mobile"));
                // Greyed on every click whatever the outcome; ResendCountdown.onFinish restores
                // the white text.
                resendButton.setTextColor(Color.GRAY);
                tmpHashMap.put("smsTag", extras.getString("mobile"));
                InforAPIUtils.apiRequest(URLAPI.SSOsendYZM, null, tmpHashMap,
                        handler, 35);
            }
        });
        nextButton = (Button) findViewById(R.id.bt_next);
        codeEdit = (EditText) findViewById(R.id.et_mobile);
        context = this;
        extras = getIntent().getExtras();

        // 进入此界面，发送验证码
        HashMap<String, String> tmpHashMap = new HashMap<String, String>();
        tmpHashMap.put("type", "1");
        tmpHashMap.put("mobile", extras.getString("mobile"));
        tmpHashMap.put("smsTag", extras.getString("mobile"));
        InforAPIUtils.apiRequest(URLAPI.SSOsendYZM, null, tmpHashMap,
                handler, 35);


        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String codeNumber = codeEdit.getText().toString();
                // Only emptiness is checked; the code's length and format are left to the server.
                if (codeNumber.equals("")) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> tmpMap = new HashMap<String, String>();
                tmpMap.put("type", "1");
                tmpMap.put("loginType", extras.getString("loginType"));//登录方式
                tmpMap.put("v", "1");//固定传1
                tmpMap.put("openid", extras.getString("uid"));//openid
                tmpMap.put("token", extras.getString("access_token"));//第三方access_token
                tmpMap.put("mobile", extras.getString("mobile"));//mobile
                tmpMap.put("valicode", codeNumber);//手机验证码
                tmpMap.put("qudao", ConfigManager.qudao);//渠道编号
                tmpMap.put("avatar_url", extras.getString("head"));//第三方返回的头像URL地址
                tmpMap.put("smsTag", extras.getString("mobile"));//获取手机验证码的手机号
                tmpMap.put("check_idfa", "null");
                // A missing key reads as false and is sent as "0".
                boolean registed = extras.getBoolean("mobileCheck");
                if (registed) {
                    tmpMap.put("mobileCheck", "1");
                } else {
                    tmpMap.put("mobileCheck", "0");
                }
                // 绑定第三方账号
                InforAPIUtils.apiRequest(URLAPI.SSOband, null, tmpMap,
                        handler, 3);

            }
        });
    }

    /**
     * Besides updating the resend label, its onFinish is where the voice-code option is enabled.
     */
    class ResendCountdown extends CountDownTimer {

        public ResendCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendButton.setClickable(true);
            resendButton.setText("重新获取");
            resendButton.setBackgroundResource(R.drawable.shape_red_bg_yzm);
            resendButton.setTextColor(Color.WHITE);
            // Replaces the voice row's layout params with full width and a height of 100 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,100);
            LinearLayout v = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
            v.setLayoutParams(params);

            // No other code in this class sets a listener on voiceButton, so voice requests are
            // possible only after the first resend countdown ends.
            voiceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 语音验证
                    Toast.makeText(context, "语音验证", Toast.LENGTH_SHORT).show();
                    // 获取验证码
                    HashMap<String, String> tmpHashMap = new HashMap<String, String>();
                    tmpHashMap.put("type", "1");
                    tmpHashMap.put("mobile", extras.getString("mobile"));
                    tmpHashMap.put("voice", "1");
                    tmpHashMap.put("smsTag", extras.getString("mobile"));
                    InforAPIUtils.apiRequest(URLAPI.SSOsendYZM, null, tmpHashMap,
                            handler, 36);
                }


            });
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // With 45300 ms left the label reads 45 seconds, because integer division drops the
            // remainder.
            resendButton.setText(millisUntilFinished / 1000 + "秒 重新获取");
        }
    }


    /**
     * Disables and greys the voice button on each tick and restores it, with black text, when the
     * 60 s elapse.
     */
    class VoiceCountdown extends CountDownTimer {

        public VoiceCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            voiceButton.setClickable(true);
            voiceButton.setTextColor(Color.BLACK);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Disabling on every tick rather than once at start has the same effect, because
            // nothing else re-enables the button while the timer runs.
            voiceButton.setClickable(false);
            voiceButton.setTextColor(Color.GRAY);

        }


    }
}
