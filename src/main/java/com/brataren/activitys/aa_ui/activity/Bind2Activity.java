/*
 * Second step of account binding: it takes the mobile number and third-party account extras from
 * the Intent, lets the user request an SMS or voice code, and submits the typed code to bind. Each
 * request goes through InforAPIUtils.apiRequest with the shared handler and its own what value, so
 * the click methods and the handler cases pair up: 35 for the SMS code, 36 for the voice code, 3
 * for the bind. A successful bind stores the returned access_token on MyApplication, then requests
 * user info with what 9, and that reply closes the screen. The countdown timer starts after a
 * successful code send and is cancelled in onDestroy.
 */
package com.brataren.activitys.aa_ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.MyZTextWatcher;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.databinding.Bind2activityBinding;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.LoginModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Bind2Activity extends ZBaseActivity<Bind2activityBinding, LoginModel>  {
    /**
     * Built on the thread that constructs the activity, so replies posted to it run on that looper
     * and can update binding views; every reply is routed only by msg.what.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 3:
                    // ResponseUtil parses the reply bundle; a null result leaves the screen
                    // untouched and shows no toast.
                    ResponseBean responseBean=ResponseUtil.getResponseBean(msg.getData());
                    if(responseBean==null)return;
                    Toast.makeText(ZUtil.getContext(),responseBean.getInfo(),Toast.LENGTH_SHORT).show();
                    // Only error "0" counts as success; any other value just shows the server's
                    // info text.
                    if(responseBean.getError().equals("0")){
                        //绑定成功
                        try {
                            // access_token is read from the raw body under the bundle's "response"
                            // key; a missing key or malformed JSON ends in the catch and no
                            // user-info request is made.
                            JSONObject jsonObject=new JSONObject(msg.getData().getString("response"));
                            String access_token=jsonObject.getString("access_token");
                            // The token is set on the application singleton before user info is
                            // requested with what 9; case 9 then finishes the activity whatever
                            // that reply holds.
                            MyApplication.getInstance().accessToken=access_token;
                            InforAPIUtils.apiRequest(URLAPI.userInfoUrl,null,null,handler,9);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Voice-code reply: it is only checked for null, with no toast and no countdown.
                case 36:
                    responseBean=ResponseUtil.getResponseBean(msg.getData());
                    if(responseBean==null)return;
                    break;
                case 35:
                    responseBean=ResponseUtil.getResponseBean(msg.getData());
                    if(responseBean==null)return;
                    Toast.makeText(ZUtil.getContext(),responseBean.getInfo(),Toast.LENGTH_SHORT).show();
                    // The 60-second resend lock starts only after the server accepts the SMS
                    // request.
                    if(responseBean.getError().equals("0")){
                        startCountDown();
                    }
                    break;
                case 404:
                    Toast.makeText(ZUtil.getContext(),"啊哦~网络好像走丢了/(ㄒoㄒ)/",Toast.LENGTH_SHORT).show();
                    break;
                // Reply to the user-info request made after a successful bind; the activity closes
                // without inspecting it.
                case 9:
                    finish();
                    break;

            }
        }
    };
    private CountDownTimer countDownTimer;

    @Override
    protected void initData() {

    }

    private void startCountDown(){
        // 60000 ms in total with 1000 ms ticks; the seconds shown are truncated, so 42500 ms
        // remaining reads as 42s.
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays disabled while the timer ticks, so repeated taps cannot request
                // more codes.
                binding.tvGetCode.setEnabled(false);
                binding.tvGetCode.setTextColor(ZUtil.getColor(R.color.color_666666));
                binding.tvGetCode.setText("已发送"+millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                // Puts the button back to enabled, with the default label and accent color.
                binding.tvGetCode.setEnabled(true);
                binding.tvGetCode.setText("获取验证码");
                binding.tvGetCode.setTextColor(ZUtil.getColor(R.color.color_F62F55));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initViewObservable() {

    }

    /**
     * Sends the same SSOsendYZM request as onSendCodeClick plus voice=1; the reply comes back as
     * what 36.
     */
    private void onVoiceCodeClick(View view){
        //语音验证码
        Toast.makeText(ZUtil.getContext(),"语音验证",Toast.LENGTH_SHORT).show();
        Map<String,String> map=new HashMap<>();
        map.put("type","1");
        map.put("mobile",getIntent().getStringExtra("mobile"));
        map.put("voice","1");
        map.put("smsTag",getIntent().getStringExtra("mobile"));
        InforAPIUtils.apiRequest(URLAPI.SSOsendYZM,null,map,handler,36);
    }

    /**
     * Builds the bind request from the Intent extras forwarded by BindActivity plus the typed
     * code; loginType defaults to 1 if the extra is absent, and the current application token is
     * sent as token. The reply arrives as what 3.
     */
    private void onBindClick(View view){
        Map<String,String> map=new HashMap<>();
        map.put("type","1");
        map.put("loginType",""+getIntent().getIntExtra("loginType",1));
        map.put("v","1");
        map.put("openid",getIntent().getStringExtra("uid"));
        map.put("token",MyApplication.getInstance().accessToken);
        map.put("mobile",getIntent().getStringExtra("mobile"));
        // This can only be reached with a non-empty code, because the text watcher disables tvBtn
        // while etCode is empty.
        map.put("valicode",binding.etCode.getText().toString());
        map.put("qudao", ConfigManager.qudao);
        map.put("avatar_url",getIntent().getStringExtra("head"));
        map.put("smsTag",getIntent().getStringExtra("mobile"));
        map.put("check_idfa","null");
        map.put("mobileCheck","1");
        InforAPIUtils.apiRequest(URLAPI.SSOband,null,map,handler,3);
    }

    /**
     * The mobile extra serves as both mobile and smsTag; the reply comes back as what 35, which
     * starts the countdown on success.
     */
    private void onSendCodeClick(View view){
        //发送验证码
        Map<String,String> map=new HashMap<>();
        map.put("type","1");
        map.put("mobile",getIntent().getStringExtra("mobile"));
        map.put("smsTag",getIntent().getStringExtra("mobile"));
        InforAPIUtils.apiRequest(URLAPI.SSOsendYZM,null,map,handler,35);
    }

    private void onBackClick(View view){
        finish();
    }
    private void onServiceClick(View view){
        // Delegates to the base class jumpToH5Simple with type 10.
        jumpToH5Simple("type",10);
    }

    @Override
    protected void initListener() {
        //语音验证码
        binding.lyLgYuyin.setOnClickListener(v -> onVoiceCodeClick(v));

        //点击绑定
        binding.tvBtn.setOnClickListener(v -> onBindClick(v));
        //发送验证码
        binding.tvGetCode.setOnClickListener(v -> onSendCodeClick(v));

        //监听短信验证码输入框
        binding.etCode.addTextChangedListener(new MyZTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // The hint hides as soon as any code text exists; tvBtn is enabled and gets the
                // btn_true background only while the field is non-empty.
                binding.tvCodeShow.setVisibility(s.toString().length()>0?View.GONE:View.VISIBLE);
                binding.tvBtn.setEnabled(binding.etCode.getText().toString().length()>0);
                binding.tvBtn.setBackground(ZUtil.getResources().getDrawable(binding.etCode.getText().toString().length()>0?R.drawable.btn_true:R.drawable.btn_false));
                super.afterTextChanged(s);
            }
        });

        binding.ivBack.setOnClickListener(v -> onBackClick(v));
        binding.ivRightImg.setOnClickListener(v -> onServiceClick(v));

    }

    @Override
    public int getLayoutId(Bundle vsBundle) {
        return R.layout.bind_2activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; onFinish is then called directly so the button is left
        // in its idle state.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

}
