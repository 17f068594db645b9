package com.brataren.activitys.aa_ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.databinding.WithdrawalActivityBinding;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.model.BindAlipayAndWechatBean;
import com.brataren.activitys.model.WechatConfirmBean;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.WithdrawalModel;
import com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Withdraws the user's balance (UserInfor.money_tixian) to a bound Alipay or WeChat account.
 * The account rows show whether each platform is bound; tapping a row chooses it, or starts
 * binding when it is not bound yet. The switch turns automatic withdrawal to the chosen platform
 * on or off. After a WeChat withdrawal the last transfer is checked, and a confirm button shows
 * while WeChat waits for the user to accept it.
 */
public class WithdrawalActivity extends ZBaseActivity<WithdrawalActivityBinding, WithdrawalModel> {

    /**
     * Platform names as used in BindAlipayAndWechatBean.withdraw_type and auto_withdraw_type.
     */
    private static final String TYPE_ALIPAY = "alipay";
    private static final String TYPE_WECHAT = "wechat";

    /**
     * toPlatform values sent to the server: 1 is Alipay, 2 WeChat.
     */
    private static final int PLATFORM_ALIPAY = 1;
    private static final int PLATFORM_WECHAT = 2;

    /**
     * Message that ZCallBack sends for a withdraw reply whose info does not mention "金额".
     */
    private static final int MSG_WITHDRAW_INFO = 10021;

    /**
     * WeChat transfer state in which the user still has to accept the money in WeChat.
     */
    private static final String WECHAT_WAIT_USER_CONFIRM = "WAIT_USER_CONFIRM";

    /**
     * Last bind status from the model; null until the first reply arrives.
     */
    private BindAlipayAndWechatBean bindInfo;

    /**
     * The platform the next withdrawal goes to, TYPE_ALIPAY or TYPE_WECHAT.
     */
    private String withdrawType = TYPE_ALIPAY;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.withdrawal_activity;
    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this, ZUtil.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rootLayout);
        BarUtils.setStatusBarLightMode(this, true);
        binding.tvTitle.setText("提现");
        binding.tvRightText.setText("提现记录");
        binding.tvBtnConfirm.setVisibility(View.GONE);

        showBalance(UserInforUtil.getUserInfo());
        updateAccounts();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewModel.loadBindStatus();
        viewModel.loadWechatWithdrawStatus();
    }

    @Override
    protected void initViewObservable() {
        // Bind status, a new binding and a changed auto-withdraw setting all arrive here.
        viewModel.bindLiveData.observe(this, bean -> {
            if (bean == null) {
                return;
            }
            bindInfo = bean;
            chooseTypeFromBindInfo();
            updateAccounts();
        });
        viewModel.withdrawResult.observe(this, result -> onWithdrawSuccess());
        viewModel.wechatConfirm.observe(this, this::showWechatConfirm);
    }

    @Override
    protected void initListener() {
        binding.backIcon.setOnClickListener(v -> finish());
        binding.tvRightText.setOnClickListener(this::onRecordClick);
        binding.ivRightImg.setOnClickListener(this::onRecordClick);
        binding.llBindAl.setOnClickListener(v -> onPlatformClick(TYPE_ALIPAY));
        binding.llBindWx.setOnClickListener(v -> onPlatformClick(TYPE_WECHAT));
        binding.tvBtnAll.setOnClickListener(this::onAllClick);
        binding.ivSwitch.setOnClickListener(this::onSwitchClick);
        binding.tvBtn.setOnClickListener(this::onWithdrawClick);
        binding.tvBtnConfirm.setOnClickListener(v -> confirmWechatTransfer());
    }

    /**
     * Called with the auth code once the user has authorised Alipay; binds it as the withdraw
     * account.
     */
    public void onAlipayAuthorized(String authCode) {
        viewModel.bindAlipay(authCode, TYPE_ALIPAY.equals(withdrawType));
    }

    /**
     * Called with the WeChat user once the user has authorised WeChat; binds it as the withdraw
     * account.
     */
    public void onWechatAuthorized(String openid, String nickname, String avatarUrl, String unionid) {
        viewModel.bindWechat(openid, nickname, avatarUrl, unionid, TYPE_ALIPAY.equals(withdrawType));
    }

    /**
     * Withdraw replies whose info ZCallBack does not toast itself.
     */
    @Subscribe
    public void onMessage(ResponseHolder holder) {
        if (holder != null && holder.code == MSG_WITHDRAW_INFO && holder.data != null) {
            ZUtil.showToast(String.valueOf(holder.data));
        }
    }

    private void onRecordClick(View v) {
        startActivity(new Intent(this, MoneyInfoActivity.class));
    }

    /**
     * Chooses the platform; one that is not bound yet starts its authorisation.
     */
    private void onPlatformClick(String type) {
        withdrawType = type;
        if (bindInfo != null) {
            bindInfo.withdraw_type = type;
        }
        updateAccounts();
        if (bindInfo != null && !isBound(type)) {
            startAuthorization(type);
        }
    }

    /**
     * Fills in the whole withdrawable balance.
     */
    private void onAllClick(View v) {
        String balance = getBalance(UserInforUtil.getUserInfo());
        binding.etMoney.setText(balance);
        binding.etMoney.setSelection(binding.etMoney.getText().length());
    }

    /**
     * Turns automatic withdrawal to the chosen platform on or off.
     */
    private void onSwitchClick(View v) {
        if (!checkAccount()) {
            return;
        }
        viewModel.setAutoWithdraw(isAutoOn() ? "0" : "1", platformCode());
    }

    private void onWithdrawClick(View v) {
        if (!checkAccount()) {
            return;
        }
        String input = binding.etMoney.getText().toString().trim();
        if (input.isEmpty()) {
            ZUtil.showToast("请输入提现金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            ZUtil.showToast("请输入正确的金额");
            return;
        }
        if (amount <= 0) {
            ZUtil.showToast("请输入正确的金额");
            return;
        }
        if (amount > parseMoney(getBalance(UserInforUtil.getUserInfo()))) {
            ZUtil.showToast("可提现金额不足");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("money", input);
        json.put("toPlatform", platformCode());
        json.put("type", 1);
        viewModel.withdraw(JSON.toJSONString(json));
    }

    /**
     * The balance is refreshed from the server; a WeChat transfer may need the user's
     * confirmation, so its status is fetched again.
     */
    private void onWithdrawSuccess() {
        ZUtil.showToast("提现申请已提交");
        binding.etMoney.setText("");
        UserInforUtil.getUserInforByService(this, this::showBalance);
        if (TYPE_WECHAT.equals(withdrawType)) {
            viewModel.loadWechatWithdrawStatus();
        }
    }

    private void showWechatConfirm(WechatConfirmBean bean) {
        boolean waiting = bean != null && WECHAT_WAIT_USER_CONFIRM.equals(bean.state)
                && !ZUtil.isEmpty(bean.package_info);
        binding.tvBtnConfirm.setVisibility(waiting ? View.VISIBLE : View.GONE);
        if (waiting) {
            binding.tvBtnConfirm.setText(ZUtil.isEmpty(bean.money) ? "确认收款" : "确认收款" + bean.money + "元");
        }
    }

    /**
     * Authorising Alipay or WeChat and confirming a WeChat transfer need the platform's SDK, which
     * this build does not include; the user is told so, as the login screen does.
     */
    private void startAuthorization(String type) {
        ZUtil.showToast("未安装对应客户端");
    }

    private void confirmWechatTransfer() {
        ZUtil.showToast("未安装对应客户端");
    }

    /**
     * True when the bind status is known and the chosen platform is bound; otherwise says why
     * and returns false.
     */
    private boolean checkAccount() {
        if (bindInfo == null) {
            ZUtil.showToast("正在获取账户信息，请稍后");
            viewModel.loadBindStatus();
            return false;
        }
        if (!isBound(withdrawType)) {
            ZUtil.showToast("请先绑定" + platformName(withdrawType));
            return false;
        }
        return true;
    }

    /**
     * A withdraw_type set by the model wins. Without one, the auto-withdraw platform is used, and
     * a chosen platform that is not bound gives way to the other one if that is bound.
     */
    private void chooseTypeFromBindInfo() {
        if (TYPE_ALIPAY.equals(bindInfo.withdraw_type) || TYPE_WECHAT.equals(bindInfo.withdraw_type)) {
            withdrawType = bindInfo.withdraw_type;
        } else if (TYPE_ALIPAY.equals(bindInfo.auto_withdraw_type) || TYPE_WECHAT.equals(bindInfo.auto_withdraw_type)) {
            withdrawType = bindInfo.auto_withdraw_type;
        } else if (!isBound(withdrawType)) {
            String other = TYPE_ALIPAY.equals(withdrawType) ? TYPE_WECHAT : TYPE_ALIPAY;
            if (isBound(other)) {
                withdrawType = other;
            }
        }
    }

    /**
     * Shows each platform as bound (account name and choice mark) or unbound ("去绑定"), and the
     * auto-withdraw row for the chosen platform.
     */
    private void updateAccounts() {
        boolean alipayBound = isBound(TYPE_ALIPAY);
        boolean wechatBound = isBound(TYPE_WECHAT);

        binding.tvNobindal.setVisibility(alipayBound ? View.GONE : View.VISIBLE);
        binding.alipayShowLayout.setVisibility(alipayBound ? View.VISIBLE : View.GONE);
        binding.tvName.setText(alipayBound ? bindInfo.alipay_username : "");
        binding.bindAlipayText.setText("去绑定");
        binding.bindAlipayText.setVisibility(alipayBound ? View.GONE : View.VISIBLE);
        binding.ivBindAl.setVisibility(alipayBound ? View.VISIBLE : View.GONE);
        binding.ivBindAl.setSelected(TYPE_ALIPAY.equals(withdrawType));

        binding.tvNobindwx.setVisibility(wechatBound ? View.GONE : View.VISIBLE);
        binding.llBindwxShow.setVisibility(wechatBound ? View.VISIBLE : View.GONE);
        binding.tvWechatName.setText(wechatBound ? bindInfo.wechat_username : "");
        binding.tvBindWx.setText("去绑定");
        binding.tvBindWx.setVisibility(wechatBound ? View.GONE : View.VISIBLE);
        binding.ivBindWx.setVisibility(wechatBound ? View.VISIBLE : View.GONE);
        binding.ivBindWx.setSelected(TYPE_WECHAT.equals(withdrawType));

        binding.llAutoTiXian.setVisibility(bindInfo == null ? View.GONE : View.VISIBLE);
        binding.autoTitleText.setText("自动提现到" + platformName(withdrawType));
        binding.ivSwitch.setSelected(isAutoOn());
    }

    private void showBalance(UserInfor userInfor) {
        binding.tvTip.setText("可提现金额" + getBalance(userInfor) + "元");
    }

    private String getBalance(UserInfor userInfor) {
        if (userInfor == null || ZUtil.isEmpty(userInfor.money_tixian)) {
            return "0";
        }
        return userInfor.money_tixian;
    }

    private double parseMoney(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isBound(String type) {
        if (bindInfo == null) {
            return false;
        }
        return TYPE_ALIPAY.equals(type) ? bindInfo.is_bind_alipay == 1 : bindInfo.is_bind_wechat == 1;
    }

    /**
     * Automatic withdrawal is on for the chosen platform; the model clears auto_withdraw_type when
     * it is turned off.
     */
    private boolean isAutoOn() {
        return bindInfo != null && withdrawType.equals(bindInfo.auto_withdraw_type);
    }

    private int platformCode() {
        return TYPE_ALIPAY.equals(withdrawType) ? PLATFORM_ALIPAY : PLATFORM_WECHAT;
    }

    private String platformName(String type) {
        return TYPE_ALIPAY.equals(type) ? "支付宝" : "微信";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
