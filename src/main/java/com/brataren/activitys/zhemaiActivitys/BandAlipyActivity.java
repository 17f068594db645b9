/*
 * Binds a new Alipay account. The user types an account (a mobile number or an email) and a real
 * name, requests an SMS or voice verification code, then saves. Every click goes through one
 * shared listener, which posts requests through InforAPIUtils. Each reply returns to the handler
 * with a what code: 5 for the voice code, 6 for the SMS code, 986 for the save. The account
 * checked at code-request time is kept in alipayAccount, and saving is refused until it is set.
 * Two CountDownTimers drive the resend label and the voice button, and onDestroy cancels them.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;

import java.util.HashMap;
import java.util.Map;

public class BandAlipyActivity extends Activity {

    private MyApplication myApplication;
    private Context context;
    private SmsCodeTimer smsCodeTimer;
    private VoiceCodeTimer voiceCodeTimer;
    private TextView tvVoice;
    private EditText etAlipayAccount, etRealName, etVerifyCode;
    /**
     * Built on the thread that creates the activity, so the view updates below run there. A null
     * ResponseBean ends handling with no toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5://语音验证码
                    final ResponseBean voiceCodeResponse = ResponseUtil.getResponseBean(msg.getData());
                    if (null == voiceCodeResponse) {
                        return;
                    }
                    Toast.makeText(context, voiceCodeResponse.getInfo(), Toast.LENGTH_SHORT).show();
                    // Error "0" means the server accepted the request. The voice button is then
                    // locked for 20 seconds by VoiceCodeTimer, which ticks once per second.
                    if (voiceCodeResponse.getError().equals("0")) {

                        voiceCodeTimer = new VoiceCodeTimer(20000, 1000);
                        voiceCodeTimer.start();
                    }
                    break;
                case 6://获取验证码
                    final ResponseBean smsCodeResponse = ResponseUtil.getResponseBean(msg.getData());
                    if (null == smsCodeResponse) {
                        return;
                    }
                    Toast.makeText(context, smsCodeResponse.getInfo(), Toast.LENGTH_SHORT).show();
                    if (smsCodeResponse.getError().equals("0")) { // 倒计时 "(60秒) 重新获取"
                        // Locks the code label for the 60-second countdown; SmsCodeTimer.onFinish
                        // makes it clickable again.
                        tvGetCode.setClickable(false);
                        smsCodeTimer = new SmsCodeTimer(60000, 1000);
                        smsCodeTimer.start();
                    } else {
                        // On a refused request, a one-second timer runs so onFinish fires almost
                        // at once. It restores the resend label and layout without a visible
                        // countdown.
                        smsCodeTimer = new SmsCodeTimer(1000, 1000);
                        smsCodeTimer.start();
                    }
                    break;
                case 986:
                    final ResponseBean modifyAlipayResponse = ResponseUtil.getResponseBean(msg.getData());
                    if (null == modifyAlipayResponse) {
                        return;
                    }

                    // On success the user info is fetched again before the toast and finish. The
                    // screen closes only when that fetch reports success. A non-"0" error shows
                    // the server's message.
                    if (modifyAlipayResponse.getError().equals("0")) {
                        UserInforUtil.getUserInforByService(BandAlipyActivity.this, new UserInforUtil.GetUserInfoCallBack() {
                            @Override
                            public void success(UserInfor userInfor) {
                                Toast.makeText(context, modifyAlipayResponse.getInfo(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    } else {
                        Toast.makeText(context, modifyAlipayResponse.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    private Button btSave;
    private TextView tvTips;
    private ImageView ivBack;
    /**
     * Holds the account that passed the mobile/email check on the last code request. Null means no
     * valid code request yet, or a locally rejected one, and that blocks saving.
     */
    private String alipayAccount;
    private TextView tvGetCode;

    private void initViews() {
        BandAlipyClickListener clickListener = new BandAlipyClickListener();
        etAlipayAccount = (EditText) findViewById(R.id.et_bp_alipay);
        etVerifyCode = (EditText) findViewById(R.id.et_pay_YZM);
        etRealName = (EditText) findViewById(R.id.et_name);
        tvGetCode = (TextView) findViewById(R.id.tv_bp_getYZM);
        tvGetCode.setOnClickListener(clickListener);
        btSave = (Button) findViewById(R.id.bt_bp_save);
        btSave.setOnClickListener(clickListener);
        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(clickListener);
        tvVoice = (TextView) findViewById(R.id.tv_yuyin);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvVoice.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on view id. The account used at save time is the current field text, checked
     * again when saving.
     */
    public class BandAlipyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tv_bp_getYZM:
                    alipayAccount = etAlipayAccount.getText().toString();// 支付宝账号（手机号或邮箱）

                    // Either format is accepted. An account that is neither clears alipayAccount,
                    // so a later save is refused too.
                    if (!CheckUtil.check_mobile(alipayAccount)
                            && !CheckUtil.check_email(alipayAccount)) {
                        alipayAccount = null;
                        Toast.makeText(context, "新支付宝账号错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The SMS request carries only the type and the tag, not the account. The
                    // account is checked here and kept for the save request.
                    Map<String, String> smsCodeMap = new HashMap<>();
                    smsCodeMap.put("type", "1");
                    smsCodeMap.put("smsTag", "modify_alipay");//验证码标签
                    InforAPIUtils.apiRequest(URLAPI.sendModifyAlipayMesURL, null, smsCodeMap, handler, 6);
                    break;
                case R.id.bt_bp_save:
                    // Saving needs an earlier code request from this screen whose account passed
                    // the local check.
                    if (alipayAccount == null) {
                        Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The field is read and checked again because it may have changed after the
                    // code was requested. The current value replaces the one kept earlier.
                    String currentAccount = etAlipayAccount.getText().toString();
                    if (!CheckUtil.check_mobile(currentAccount)
                            && !CheckUtil.check_email(currentAccount)) {
                        Toast.makeText(context, "新支付宝账号错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    alipayAccount = currentAccount;

                    if (TextUtils.isEmpty(etRealName.getText().toString())) {
                        Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code is not checked locally and is sent as typed, even empty.
                    String verifyCode = etVerifyCode.getText().toString();
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    map.put("smsTag", "modify_alipay");//验证码标签
                    map.put("alipay", alipayAccount);// 支付宝账号
                    map.put("real_name", etRealName.getText().toString());// 支付宝姓名
                    map.put("valicode", verifyCode);// 验证码
                    // The zmspm extra of the launching intent is forwarded only when present.
                    if (getIntent().getStringExtra("zmspm") != null)
                        map.put("zmspm", getIntent().getStringExtra("zmspm"));
                    InforAPIUtils.apiRequest(URLAPI.modifyAliPayURL, null, map, handler, 986);
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_yuyin:
                    // Same endpoint as the SMS request; voice=1 asks for a voice code, whose reply
                    // arrives as what 5. This path neither checks nor updates alipayAccount.
                    Map<String, String> voiceCodeMap = new HashMap<>();
                    voiceCodeMap.put("type", "1");
                    voiceCodeMap.put("smsTag", "modify_alipay");//验证码标签
                    voiceCodeMap.put("voice", "1");
                    InforAPIUtils.apiRequest(URLAPI.sendModifyAlipayMesURL, null, voiceCodeMap, handler, 5);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.change_pay);
        myApplication = MyApplication.getInstance();
        context = this;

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

    /**
     * Cancels both timers so no tick or finish callback touches views after destruction. Either
     * timer is still null if its code was never requested.
     */
    @Override
    protected void onDestroy() {
        if (smsCodeTimer != null) {
            smsCodeTimer.cancel();
        }
        if (voiceCodeTimer != null) {
            voiceCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Toggles the tips text; any state other than GONE, including INVISIBLE, becomes GONE.
     */
    public void openTips(View view) {
        if (tvTips.getVisibility() == View.GONE) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }

    }

    /**
     * Countdown for the SMS code label; each tick shows the remaining whole seconds.
     */
    class SmsCodeTimer extends CountDownTimer {

        public SmsCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新获取");
            // After the countdown, the voice-code row becomes full width and 100 pixels high.
            // tvVoice is then looked up again and given a new click listener.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);

            LinearLayout ly = (LinearLayout) findViewById(R.id.ly_yuyisnYZ);
            ly.setLayoutParams(lp);
            tvVoice = (TextView) findViewById(R.id.tv_yuyin);
            BandAlipyActivity.BandAlipyClickListener clickListener = new BandAlipyActivity.BandAlipyClickListener();
            tvVoice.setOnClickListener(clickListener);

        }

        @Override
        public void onTick(long arg0) {
            // Integer division truncates, e.g. 45300 ms left shows "(45秒) 重新获取".
            tvGetCode.setText("(" + arg0 / 1000 + "秒) 重新获取");
        }
    }

    /**
     * Keeps the voice button greyed (#888888) and unclickable on every tick, and makes it black
     * and clickable again on finish.
     */
    class VoiceCodeTimer extends CountDownTimer {

        public VoiceCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvVoice.setClickable(true);

            tvVoice.setTextColor(Color.parseColor("#000000"));


        }

        @Override
        public void onTick(long arg0) {
            tvVoice.setClickable(false);
            tvVoice.setTextColor(Color.parseColor("#888888"));
        }

    }
}
