/*
 * Runs the login screen from one tick-box flag and two sign-in routes; neither route does anything
 * until the agreement is ticked. The phone route only checks the number and starts the
 * verification screen. When the user comes back, onResume sees the stored login and finishes. The
 * shop route passes its sign-in result to the view model, whose status reply is watched in
 * initViewObservable. Both routes end the same way: the loginMsg extra, if there is one, is sent
 * on through AppMsgUitl, then an AppMsgBean(2, 3), and then the screen closes.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.VerificationActivity;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.databinding.NewloginActivityBinding;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.LoginModel;

/**
 * Login: a phone number gets a code on the verification screen; the shop account can sign in
 * instead. Once a login has stored a token this screen closes and hands on the "loginMsg" extra
 * (an AppMsgBean in JSON) to whoever waits for it.
 */
public class NewLoginActivity extends ZBaseActivity<NewloginActivityBinding, LoginModel> {
    /**
     * Starts unticked; getCode and loginWithShop both check it through checkAgreed.
     */
    private boolean agreed = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.newlogin_activity;
    }

    @Override
    protected void initData() {
        // The status bar is white, and light mode draws its icons dark so they stay visible on it.
        BarUtils.setStatusBarColor(this, ZUtil.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        binding.titleText.setText("手机号登录");
        binding.tipText.setText("未注册的手机号验证后自动创建账号");
        binding.showText.setText("我已阅读并同意《用户协议》和《隐私政策》");
        binding.thirdLoginText.setText("其他登录方式");
        binding.getCodeText.setText("获取验证码");
        updateAgreement();
    }

    @Override
    protected void initViewObservable() {
        // The shop sign-in ends by asking the server whether the account is bound to a phone.
        viewModel.status.observe(this, status -> {
            // The order matters: the waiting screen gets loginMsg first, then the AppMsgBean(2, 3)
            // message, and only after that does this screen close.
            if ("ok".equals(status)) {
                ZUtil.showToast("登录成功");
                String msg = getIntent().getStringExtra("loginMsg");
                if (msg != null) {
                    AppMsgUitl.sendMsg(JSON.parseObject(msg, AppMsgBean.class));
                }
                AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
                finish();
            } else if ("26".equals(status)) {
                ZUtil.showToast("请先绑定手机号");
            }
        });
    }

    @Override
    protected void initListener() {
        binding.backIcon.setOnClickListener(v -> finish());
        binding.selectIcon.setOnClickListener(v -> {
            agreed = !agreed;
            updateAgreement();
        });
        binding.showText.setOnClickListener(v -> {
            Intent intent = new Intent(this, H5viewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "xieyi");
            intent.putExtras(bundle);
            startActivity(intent);
        });
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ZUtil.getPhoneStyle(s, start, before, binding.phoneInput);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number turns red once it has 11 digits after spaces are removed and is grey
                // otherwise. The color does not enable or block the button.
                binding.getCodeText.setTextColor(ZUtil.getColor(phone().length() == 11 ? R.color.color_F62F55 : R.color.color_666666));
            }
        });
        binding.getCodeText.setOnClickListener(v -> getCode());
        binding.tbIcon.setOnClickListener(v -> loginWithShop());
        // One shared listener, so the three icons all show the same toast.
        View.OnClickListener unavailable = v -> ZUtil.showToast("未安装对应客户端");
        binding.wxIcon.setOnClickListener(unavailable);
        binding.alIcon.setOnClickListener(unavailable);
        binding.dyIcon.setOnClickListener(unavailable);
    }

    private String phone() {
        // Spaces are dropped, so an entry such as "138 0000 0001" counts as the 11 digits
        // "13800000001".
        return binding.phoneInput.getText().toString().replace(" ", "");
    }

    private void updateAgreement() {
        binding.selectIcon.setImageResource(agreed ? R.drawable.icon_checked2_ok : R.drawable.icon_checked2);
    }

    private boolean checkAgreed() {
        if (!agreed) {
            ZUtil.showToast("请先阅读并同意用户协议和隐私政策");
        }
        return agreed;
    }

    /** A valid number opens the verification screen, which sends the code and logs in. */
    private void getCode() {
        if (!checkAgreed()) {
            return;
        }
        String phone = phone();
        // Exactly 11 digits starting with 1. "13800000001" passes; "1380000000" (10 digits) and
        // "23800000001" are refused.
        if (!phone.matches("1\\d{10}")) {
            ZUtil.showToast("请输入正确的手机号");
            return;
        }
        Intent intent = new Intent(this, VerificationActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    /**
     * The success callback only hands the shop user id and open code to checkUserBind; the answer
     * arrives through the status observer.
     */
    private void loginWithShop() {
        if (!checkAgreed()) {
            return;
        }
        new ShouTaoManager(this).ssoByBaichuan(new ShouTaoManager.LoginResultEvent() {
            @Override
            public void onSuccess(String userId, String openCode) {
                JSONObject json = new JSONObject();
                json.put("type", "taobao");
                json.put("openid", userId);
                json.put("opencode", openCode);
                viewModel.checkUserBind(json);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the verification screen lands here. If LoginUtil reports a login, the
        // same hand-off as the "ok" status runs, so the phone route needs no result callback.
        if (LoginUtil.isLogin()) {
            String msg = getIntent().getStringExtra("loginMsg");
            if (msg != null) {
                AppMsgUitl.sendMsg(JSON.parseObject(msg, AppMsgBean.class));
            }
            AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
            finish();
        }
    }
}
