/*
 * Drives an SMS-code login screen. initData registers a clipboard watcher, styles the status bar,
 * focuses the first code box after a delay, starts a 60-second resend countdown with an SMS
 * request, and builds the two styled hint texts. Every network request passes the shared handler
 * plus a what code (4 SMS send, 5 voice code, 222 login), and the handler turns each reply into a
 * toast or a completed login. Login starts when the input view reports a complete 4-character
 * code; a 4-character clipboard text is pushed into that view. onDestroy stops the countdown and
 * removes the clipboard listener.
 */
package com.brataren.activitys.aa_ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.VerificationInputView;
import com.brataren.activitys.aa_ui.view.CallbackClickableSpan;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.databinding.VerificationActivityBinding;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.VerificationModel;
import com.brataren.activitys.widget.LastInputEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerificationActivity extends ZBaseActivity<VerificationActivityBinding, VerificationModel> {

    /**
     * Holds the countdown most recently started by sendVerificationCode so onDestroy can cancel
     * it.
     */
    private CountDownTimer countDownTimer;
    private  ClipboardManager clipboardManager;
    /**
     * Kept in a field because removePrimaryClipChangedListener in onDestroy needs the same
     * instance that was added.
     */
    private  ClipboardManager.OnPrimaryClipChangedListener clipListener;
    @Override
    protected void initData() {
        // Registered first, so a code copied while this screen is open can fill the input.
        registerClipboardListener();

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(binding.viewLayout);
        BarUtils.setStatusBarLightMode(this,true);
        // 延迟弹出键盘
        binding.inputView.getEditTextList().get(0).postDelayed(()-> focusFirstInput(),500);
        // The first SMS is requested as soon as the screen opens, along with the resend countdown.
        sendVerificationCode();

        // A missing phone extra is concatenated as the text "null" after the "+86 " prefix.
        String phone = "+86 "+getIntent().getStringExtra("phone");
        String text = "验证码已发送至"+phone;
        // 创建一个 SpannableStringBuilder 对象，并设置文本颜色
        ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(ZUtil.getColor(R.color.color_000000));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Index 7 is the length of the seven-character prefix before the number, so the black span
        // covers "+86 " and the number through the end of the text.
        spannableStringBuilder.setSpan(blackColorSpan, 7, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.phoneText.setText(spannableStringBuilder);

        String kfText = "收不到验证码？请尝试使用语音验证码";
        // 创建一个 SpannableStringBuilder 对象，并设置文本颜色
        ForegroundColorSpan arColorSpan = new ForegroundColorSpan(ZUtil.getColor(R.color.color_287CF0));
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(kfText);
        // LinkMovementMethod is what lets the clickable span below receive taps.
        binding.kfText.setMovementMethod(LinkMovementMethod.getInstance());
        // Range 12 to 17 is the last five characters of the 17-character hint, the voice-code
        // words; colour and click share that range.
        spannableStringBuilder1.setSpan(arColorSpan, 12, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder1.setSpan(new CallbackClickableSpan(() -> {
            //点击事件
            requestVoiceCode();

        }), 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.kfText.setText(spannableStringBuilder1);


    }
    /**
     * Created on the thread that builds the activity, so replies are handled there; the case
     * values must match the what codes passed to InforAPIUtils.apiRequest.
     */
    private  Handler handler  = new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222://登录结果回调
                    Bundle bundle = msg.getData();
                    try {
                        // A missing "response", "error" or "info" throws and ends in the generic
                        // data-error toast.
                        JSONObject json = new JSONObject(bundle.getString("response"));
                        String error = json.getString("error");
                        String info = json.getString("info");
                        // An "error" value of "0" means the login succeeded; any other value shows
                        // the server's info text.
                        if (error.equals("0")) {
                            // Token and user are stored before the user-info refresh is requested.
                            saveLoginInfo(json);

                            UserInforUtil.getUserInforByService(VerificationActivity.this,null);
                            // A true "tixian" flag is reset to false before the withdrawal screen
                            // opens, so it redirects only once.
                            if (SPUtils.getInstance().getBoolean("tixian")) {
                                SPUtils.getInstance().put("tixian", false);
                                Intent intent = new Intent(VerificationActivity.this, WithdrawalActivity.class);
                                startActivity(intent);

                            }
                            // The screen closes after any successful login, with or without the
                            // withdrawal redirect.
                            finish();
                        } else {
                            Toast.makeText(ZUtil.getContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ZUtil.showToast("数据异常");
                    }

                    break;
                case 4:
                    // Reply to the SMS request: the server's info is shown whatever the outcome,
                    // and an unparsable reply shows nothing.
                    ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
                    if (responseBean != null) {
                        String info = responseBean.getInfo();
                        Toast.makeText(ZUtil.getContext(),info,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    ResponseBean responseBean1 = ResponseUtil.getResponseBean(msg.getData());
                    if (responseBean1 == null) {
                        break;
                    }
                    // Reply to the voice-code request: success gives a fixed "phone call coming"
                    // notice, failure shows the server's info.
                    if (responseBean1.getError().equals("0")) {
                        Toast.makeText(ZUtil.getContext(),"请等待1~5秒 将会有电话通知您",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ZUtil.getContext(),responseBean1.getInfo(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 404:
                    Toast.makeText(ZUtil.getContext(), "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    private void sendVerificationCode() {
        // 60,000 ms counted in 1,000 ms ticks; integer division turns 59,999 ms into "59s". The
        // button stays disabled until onFinish re-enables it.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.getCodeText.setEnabled(false);
                binding.getCodeText.setTextColor(ZUtil.getColor(R.color.color_666666));
                binding.getCodeText.setText("验证码已发送"+millisUntilFinished/1000+"s");
            }
            @Override
            public void onFinish() {
                binding.getCodeText.setEnabled(true);
                binding.getCodeText.setText("获取验证码");
                binding.getCodeText.setTextColor(ZUtil.getColor(R.color.color_287CF0));
            }
        }.start();
        Map<String, String> para = new HashMap<>();
        para.put("mobile", getIntent().getStringExtra("phone"));
        para.put("type", "1");
        para.put("smsTag", "LoginByValicode");
        // The what code 4 sends the reply to the SMS-result case of the handler.
        InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl, null, para, handler, 4);//发送登录验证码
    }

    //保存登录信息
    private void saveLoginInfo(JSONObject response) {
        try {
            //记录登录状态
            String access_token = response.optString("access_token", "0");
            MyApplication.getInstance().accessToken = access_token;
            // The application-level token is already assigned here, so a failed user_info parse
            // still leaves it set; the failure is only logged.
            UserInfor userInfor = JSON.parseObject(response.getString("user_info"), UserInfor.class);
            userInfor.access_token = access_token;
            UserInforUtil.saveUserInfo(userInfor);
        } catch (Exception e) {
            MyLogUtil.showLog("getUserMainInforAndSaveDB解析数据失败" + e.toString());
        }
    }
    private void focusFirstInput() {
        LastInputEditText editText = binding.inputView.getEditTextList().get(0);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(binding.inputView.getEditTextList().get(0), InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * Same request as the SMS send plus voice=1, answered through what code 5.
     */
    private void requestVoiceCode() {
        // 发送请求
        Map<String, String> para = new HashMap<>();
        para.put("mobile", getIntent().getStringExtra("phone"));
        para.put("type", "1");
        para.put("smsTag", "LoginByValicode");
        para.put("voice", "1");
        InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl, null, para, handler, 5);//发送登录验证码
    }

    @Override
    protected void initListener() {
        binding.inputView.setListener(new VerificationInputView.Listener() {
            @Override
            public void onComplete(String code) {
                // Only a 4-character code is submitted, together with the channel value from
                // ConfigManager.
                if (code.length() == 4) {
                    Map<String, String> para = new HashMap<>();
                    para.put("smsTag", "LoginByValicode");
                    para.put("mobile", getIntent().getStringExtra("phone"));
                    para.put("valicode", code);
                    para.put("type", "1");
                    para.put("qudao", ConfigManager.qudao);
                    InforAPIUtils.apiRequest(URLAPI.loginByValicodeURL, null, para, handler, 222);
                }
            }

            @Override
            public void onCodeChanged(String[] codeString, List<LastInputEditText> editTextList) {
            }
        });
        binding.getCodeText.setOnClickListener(this::onResendClick);
        binding.backImage.setOnClickListener(this::onBackClick);
        binding.rightImage.setOnClickListener(this::onRightImageClick);

    }
    private void onResendClick(View v) {
        sendVerificationCode();

    }
    private void onBackClick(View v) {
        finish();
    }

    private void onRightImageClick(View v) {
        jumpToH5Simple("type",10);

    }
    private void checkClipboard() {
        // Both checks must pass before getItemAt(0), which needs at least one item.
        if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            CharSequence clipText = item.getText();
            // A non-text clip has no text and is ignored.
            if (clipText == null) {
                return;
            }
            String pasteText = clipText.toString(); // 剪切板中的内容
            MyLogUtil.showLog("剪切板内容=="+pasteText);
            // Only 4-character clips are tried; any exception from conversion or setCode is
            // swallowed so the screen keeps working.
            if (pasteText.length() == 4) {
              try {
                  int[] code = ZUtil.StrToIntArr(pasteText);
                  binding.inputView.setCode(code);
              }catch (Exception e){

              }

            }

        }
    }
    /**
     * 注册剪切板监听器
     */
    private void registerClipboardListener() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipListener = () -> {
            checkClipboard();
        };
        // The listener fires on each primary-clip change until onDestroy removes it.
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.verification_activity;
    }

    /**
     * 注册ViewModel与View
     */
    @Override
    protected void initViewObservable() {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called by hand to restore the
            // button's text, colour and enabled state.
            countDownTimer.onFinish();
        }
        if (clipboardManager != null && clipListener != null) {
            // Removing the listener stops clipboard callbacks from reaching this activity's views
            // after destruction.
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }
}
