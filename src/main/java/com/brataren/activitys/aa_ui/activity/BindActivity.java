/*
 * First step of binding a third-party login to a mobile number. The Intent supplies uid, head,
 * unionid, nickname and loginType, and the user enters a phone number, an SMS or voice code and an
 * optional invitation code. Code requests go to sendLoginMesUrl and come back on the shared
 * handler as what 888, which starts a 60-second resend countdown on success or reveals the
 * voice-code option otherwise. The bind button posts everything to SSOband through NetRequestUtil
 * with what 3; on success the returned access_token is written to MyApplication and to the saved
 * UserInfor before the screen closes. Messages 20 and 25 lead instead to Bind2Activity, directly
 * or through a confirmation dialog, carrying the same extras.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.MyZTextWatcher;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.databinding.BindActivityBinding;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.LoginModel;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.zhemaiActivitys.RegisteMoBileActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends ZBaseActivity<BindActivityBinding, LoginModel> {

    /**
     * Third-party account fields copied from the Intent in initData; they are sent with the bind
     * request and forwarded to Bind2Activity.
     */
    private String uid;
    private String head;
    private String unionId;
    private String nickname;
    private int loginType;
    /**
     * Created on the thread that constructs the activity, so replies run on that looper; each
     * request picks the case through its what value.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 25:
                    // Shows the "already registered" form of the dialog, whose bind choice
                    // forwards to Bind2Activity.
                    showRegistrationDialog(true);
                    break;
                case 20:
                    Intent intent=new Intent(ZUtil.getContext(), Bind2Activity.class);
                    // Spaces are removed from the displayed number, as everywhere the number is
                    // sent; Bind2Activity reads mobile, head, uid and loginType under these same
                    // keys.
                    intent.putExtra("mobile",binding.etPhone.getText().toString().replace(" ",""));
                    intent.putExtra("head",head);
                    intent.putExtra("uid",uid);
                    intent.putExtra("unionid",unionId);
                    intent.putExtra("loginType",loginType);
                    BindActivity.this.startActivity(intent);
                    // Finishing takes this screen off the back stack, so going back from
                    // Bind2Activity skips it.
                    BindActivity.this.finish();
                    break;

                case 3:
                    ResponseBean responseBean=ResponseUtil.getResponseBean(msg.getData());
                    if(responseBean==null)return;
                    Toast.makeText(ZUtil.getContext(),responseBean.getInfo(),Toast.LENGTH_SHORT).show();
                    // Only error "0" counts as success; otherwise only the server's info text is
                    // shown.
                    if(responseBean.getError().equals("0")){
                        try {
                            JSONObject jsonObject=new JSONObject(msg.getData().getString("response"));
                            String access_token=jsonObject.getString("access_token");
                            com.brataren.activitys.application.MyApplication.getInstance().accessToken=access_token;
                            // Besides the in-memory token, the stored UserInfor is read, given the
                            // new access_token and saved back.
                            UserInfor userInfor=UserInforUtil.getUserInfo();
                            userInfor.access_token=access_token;
                            UserInforUtil.saveUserInfo(userInfor);

                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 404:
                    Toast.makeText(ZUtil.getContext(),"啊哦~网络好像走丢了/(ㄒoㄒ)/",Toast.LENGTH_SHORT).show();
                    break;
                case 888:
                    try {
                        // Code-send replies are parsed straight from the raw JSON, not through
                        // ResponseUtil; if error or info is missing, the JSONException path skips
                        // both the countdown and the toast.
                        JSONObject jsonObject=new JSONObject(msg.getData().getString("response"));
                        String err=jsonObject.getString("error");
                        String info=jsonObject.getString("info");
                        MyLogUtil.showLog("info"+info);
                        // Any error other than "0" makes the voice-code row visible as a fallback.
                        if(err.equals("0")){
                            //发送验证码成功，启动倒计时，等待用户填入验证码
                            startCountDown();
                        }else{
                            //其他原因，提示用户也能请求语音验证码服务
                            binding.lyLgYuyin.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(ZUtil.getContext(),info,Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 9:
                    finish();
                    break;
                default:break;
            }
        }
    };

    /**
     * Enables tvBtn only when the edited field is non-empty and the other field's hint is GONE,
     * meaning the other field also has text. Each watcher passes the opposite field's hint, so
     * both phone and code must be filled. For example, typing the first code digit while the phone
     * is empty leaves tvPhoneShow VISIBLE, so the button stays disabled.
     */
    private void updateSubmitButton(Editable s,TextView tvPhoneShow) {
        //更新提交按钮状态
        if(s.toString().length()>0&&tvPhoneShow.getVisibility()==View.GONE){
            binding.tvBtn.setBackground(ZUtil.getResources().getDrawable(R.drawable.btn_true));
            binding.tvBtn.setEnabled(true);
        }else{
            binding.tvBtn.setBackground(ZUtil.getResources().getDrawable(R.drawable.btn_false));
            binding.tvBtn.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        uid=getIntent().getStringExtra("uid");
        head=getIntent().getStringExtra("head");
        unionId=getIntent().getStringExtra("unionid");
        nickname=getIntent().getStringExtra("nickname");
        // loginType falls back to 1 when the extra is missing.
        loginType=getIntent().getIntExtra("loginType",1);
    }

    @Override
    protected void initViewObservable() {

    }

    private CountDownTimer countDownTimer;
    private void startCountDown(){
        // Any running timer is cancelled first, so two timers cannot both write the label when a
        // new code is sent mid-countdown.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // 60000 ms with 1000 ms ticks; the label shows the truncated seconds left, so 59900 ms
        // reads as 59s.
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvGetCode.setEnabled(false);
                binding.tvGetCode.setTextColor(ZUtil.getColor(R.color.color_666666));
                binding.tvGetCode.setText("已发送"+millisUntilFinished/1000+"s");
            }
            @Override
            public void onFinish() {
                binding.tvGetCode.setEnabled(true);
                binding.tvGetCode.setText("获取验证码");
                binding.tvGetCode.setTextColor(ZUtil.getColor(R.color.color_F62F55));
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId(Bundle vsBundle) {
        return R.layout.bind_activity;
    }

    @Override
    protected void initListener() {

        //用户点击语音验证码
        binding.tvLgYuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ZUtil.getContext(),"请等待1~5秒 将会有电话通知您", Toast.LENGTH_SHORT).show();
                // Voice-code request: the same parameters as onSendCodeClick plus voice=1, but
                // without the empty or format checks; its reply is also handled by case 888.
                Map<String,String> map=new HashMap<>();
                map.put("voice","1");
                map.put("type","1");
                map.put("mobile",binding.etPhone.getText().toString().replace(" ",""));
                map.put("smsTag",binding.etPhone.getText().toString().replace(" ",""));
                InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl,null,map,handler,888);
            }
        });

        //绑定按钮点击事件
        binding.tvBtn.setOnClickListener(v -> onBindClick(v));

        //发送验证码
        binding.tvGetCode.setOnClickListener(v -> onSendCodeClick(v));

        //监听手机号码输入框
        binding.etPhone.addTextChangedListener(new MyZTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // The hint hides once any digit is typed; the button state is then recomputed
                // against the code field.
                binding.tvPhoneShow.setVisibility(s.toString().length()>0?View.GONE:View.VISIBLE);
                updateSubmitButton(s,binding.tvCodeShow);
                super.afterTextChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting of the displayed number is left to ZUtil.getPhoneStyle, and super is
                // not called here.
                ZUtil.getPhoneStyle(s,start,before,binding.etPhone);
            }
        });
        //监听短信验证码输入框
        binding.etCode.addTextChangedListener(new MyZTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                binding.tvCodeShow.setVisibility(s.toString().length()>0?View.GONE:View.VISIBLE);
                updateSubmitButton(s,binding.tvPhoneShow);
                super.afterTextChanged(s);
            }
        });

        //监听邀请码输入框
        binding.etInvitation.addTextChangedListener(new MyZTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // The invitation code is optional: this watcher only toggles its hint and never
                // touches the bind button.
                binding.tvInvitationShow.setVisibility(s.toString().length()>0?View.GONE:View.VISIBLE);
                super.afterTextChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s,start,before,count);
            }
        });
        binding.ivBack.setOnClickListener(v -> onCloseClick(v));
        binding.ivRightImg.setOnClickListener(v -> onServiceClick(v));
    }

    private void onServiceClick(View view){
        jumpToH5Simple("type",10);
    }

    private void onCloseClick(View view){
        finish();
    }

    private void onBindClick(View view){
        //发送绑定申请
        String invatedCode=binding.etInvitation.getText().toString();
        String phone=binding.etPhone.getText().toString().replace(" ","");
        // All fields go in one post, and invitedCode may be empty. openid is built as ""+uid, so a
        // null uid is sent as the text "null". The reply arrives as what 3.
        new NetRequestUtil(URLAPI.SSOband).setPostParam("type","1")
                .setPostParam("loginType",""+loginType)
                .setPostParam("openid",""+uid)
                .setPostParam("mobile",phone)
                .setPostParam("unionId",unionId)
                .setPostParam("valicode",binding.etCode.getText().toString())
                .setPostParam("qudao", ConfigManager.qudao)
                .setPostParam("avatar_url",head)
                .setPostParam("smsTag",phone)
                .setPostParam("check_idfa", APIUtil.idfa)
                .setPostParam("invitedCode",invatedCode)
                .setPostParam("mobileCheck","1")
                .setPostParam("nickname",nickname)
                .post(handler, 3);

    }

    /**
     * An empty field and a number rejected by CheckUtil.check_mobile each show their own toast;
     * only a passing number is sent, with the same value as mobile and smsTag.
     */
    private void onSendCodeClick(View view){
        //发送验证码
        if(ZUtil.isEmpty(binding.etPhone.getText().toString())){
            ZUtil.showToast("清输入手机号");
            return;
        }
        String mobile=binding.etPhone.getText().toString().replace(" ","");
        if(CheckUtil.check_mobile(mobile)){
            Map<String,String> map=new HashMap<>();
            map.put("type","1");
            map.put("mobile",mobile);
            map.put("smsTag",mobile);
            InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl,null,map,handler,888);
        }else{
            ZUtil.showToast("手机格式错误");
        }
    }

    /**
     * Forwards the mobile number together with the account extras read by Bind2Activity.
     */
    private void onBindConfirm(DialogInterface dialog, int which){
        //确定绑定后跳转到下一步，即输入短信验证码界面
        Intent intent=new Intent(ZUtil.getContext(), Bind2Activity.class);
        intent.putExtra("mobile",binding.etPhone.getText().toString().replace(" ",""));
        intent.putExtra("head",head);
        intent.putExtra("uid",uid);
        intent.putExtra("unionid",unionId);
        intent.putExtra("loginType",loginType);
        BindActivity.this.startActivity(intent);
        // Same extras as case 20; the dialog is dismissed before this activity finishes.
        dialog.dismiss();
        finish();
    }
    private void onRegisterConfirm(DialogInterface dialog, int which){
        //跳转到注册界面
        dialog.dismiss();
        Intent intent=new Intent(ZUtil. getContext(), RegisteMoBileActivity.class);
        // Finishing before startActivity still launches the registration screen; this screen just
        // leaves the back stack.
        finish();
        startActivity(intent);
    }

    /**
     * With reisted true, the confirm button only closes the dialog so another number can be
     * entered, and the cancel button carries the bind. With false, the confirm button opens
     * registration.
     */
    private void showRegistrationDialog(boolean reisted){
        //根据手机号是否已注册，弹窗提示绑定或注册
        CustomDialog.Builder builder=new CustomDialog.Builder(ZUtil.getContext());
        if(reisted){
            builder.setTitle("温馨提示");
            builder.setMessage("该手机号码已注册，确定与该账号绑定为同一账号吗？");
            builder.setConfirmButton("更换手机", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setCancelButton("确定绑定", (dialog, which) -> onBindConfirm(dialog,which));

        }else{
            builder.setTitle("温馨提示");
            builder.setMessage("该手机号码未注册，注册示例账号？");
            builder.setConfirmButton("注册", (dialog,which) -> onRegisterConfirm(dialog,which));
            builder.setCancelButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
        }
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks; onFinish is then called directly to leave the code button in
        // its idle state.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
