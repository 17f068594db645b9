/*
 * Manages withdrawal accounts: binding an Alipay or WeChat account, reading which ones are bound,
 * setting automatic withdrawal, submitting a withdrawal and checking the last WeChat withdrawal.
 * Each method POSTs a fastjson JSONObject body, a caller-built JSON string or no body through
 * NetUtils. Bind, bind-status and auto-withdraw replies all arrive in bindLiveData as a
 * BindAlipayAndWechatBean, with withdraw_type set locally from the caller's arguments.
 * setAutoWithdraw edits the bean already held there, so running loadBindStatus first keeps the
 * server's other fields.
 */
package com.brataren.activitys.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.base.BaseViewModel;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.model.BindAlipayAndWechatBean;
import com.brataren.activitys.model.LoginBean;
import com.brataren.activitys.model.WechatConfirmBean;
import com.brataren.activitys.utils.NetUtils;

public class WithdrawalModel extends BaseViewModel {
    public MutableLiveData<BindAlipayAndWechatBean> bindLiveData = new MutableLiveData<>();
    public MutableLiveData<String> withdrawResult = new MutableLiveData<>();
    public MutableLiveData<WechatConfirmBean> wechatConfirm = new MutableLiveData<>();
    /**
     * Set by loadBindStatus to the same object it posts, so once that post is applied,
     * setAutoWithdraw's in-place edits to bindLiveData's value also change this field.
     */
    private BindAlipayAndWechatBean bindInfo;

    public WithdrawalModel(Application application) {
        super(application);
    }

    /**
     * 绑定支付宝提现账号
     *
     * @param authcode
     */
    public void bindAlipay(String authcode, Boolean alipay) {
        JSONObject jsonObject = new JSONObject();
        // The alipay flag is never sent; the request always carries "type" 1, and the flag only
        // labels the reply locally.
        jsonObject.put("code", authcode);
        jsonObject.put("type", 1);
        NetUtils.requestPostNet("/User/bindAlipayForWithdraw", JSON.toJSONString(jsonObject), new ZCallBack<LoginBean>() {
            @Override
            public void success(String data) {
                BindAlipayAndWechatBean bean = JSON.parseObject(data, BindAlipayAndWechatBean.class);
                // alipay must be non-null: it is unboxed here, when the reply arrives, not when
                // bindAlipay is called.
                if (alipay) {
                    bean.withdraw_type = "alipay";
                } else {
                    bean.withdraw_type = "wechat";
                }
                bindLiveData.postValue(bean);
            }
        });
    }

    /**
     * 绑定微信提现账号
     *
     * @param openid
     * @param nickname
     * @param avatar_url
     * @param unionid
     */
    public void bindWechat(String openid, String nickname, String avatar_url, String unionid, Boolean alipay) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openid", openid);
        jsonObject.put("nickname", nickname);
        jsonObject.put("avatar_url", avatar_url);
        jsonObject.put("unionId", unionid);
        jsonObject.put("type", 1);
        NetUtils.requestPostNet("/User/bindWechatForWithdraw", JSON.toJSONString(jsonObject), new ZCallBack<LoginBean>() {
            @Override
            public void success(String data) {
                BindAlipayAndWechatBean bean = JSON.parseObject(data, BindAlipayAndWechatBean.class);
                // As in bindAlipay, withdraw_type comes from the caller's flag, not from the
                // reply.
                if (alipay) {
                    bean.withdraw_type = "alipay";
                } else {
                    bean.withdraw_type = "wechat";
                }
                bindLiveData.postValue(bean);
            }
        });
    }

    /**
     * 是否已绑定提现账号
     */
    public void loadBindStatus() {
        // Uses the NetUtils overload that takes no JSON body.
        NetUtils.requestPostNet("/User/isBindAlipayAndWechat", new ZCallBack<BindAlipayAndWechatBean>() {
            @Override
            public void success(String data) {
                bindInfo = JSON.parseObject(data, BindAlipayAndWechatBean.class);
                bindLiveData.postValue(bindInfo);
            }
        });
    }

    public void setAutoWithdraw(String value, int toPlatform) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("value", value);
        jsonObject.put("toPlatform", toPlatform);
        jsonObject.put("type", 1);
        NetUtils.requestPostNet("/User/setAutoWithdraw", JSON.toJSONString(jsonObject), new ZCallBack<BindAlipayAndWechatBean>() {
            @Override
            public void success(String data) {
                // This edits the bean bindLiveData already holds, for example from loadBindStatus;
                // if it holds none yet, a new bean is used. A value of "0" clears
                // auto_withdraw_type. toPlatform 1 maps to "alipay" and anything else maps to
                // "wechat".
                BindAlipayAndWechatBean bean = bindLiveData.getValue();
                // Because the held bean is edited in place, the fields it got from the server
                // survive the change.
                if (bean == null) {
                    bean = new BindAlipayAndWechatBean();
                }
                // For example, value "0" with toPlatform 2 gives auto_withdraw_type "" and
                // withdraw_type "wechat", while value "1" with toPlatform 1 sets both fields to
                // "alipay".
                if ("0".equals(value)) {
                    bean.auto_withdraw_type = "";
                    if (1 == toPlatform) {
                        bean.withdraw_type = "alipay";
                    } else {
                        bean.withdraw_type = "wechat";
                    }
                } else {
                    if (1 == toPlatform) {
                        bean.auto_withdraw_type = "alipay";
                        bean.withdraw_type = "alipay";
                    } else {
                        bean.auto_withdraw_type = "wechat";
                        bean.withdraw_type = "wechat";
                    }
                }
                bindLiveData.postValue(bean);
            }
        });
    }

    /**
     * @param json 提现请求参数
     */
    public void withdraw(String json) {
        NetUtils.requestPostNet("/User/withdraw", json, new ZCallBack<LoginBean>("提现") {
            @Override
            public void success(String data) {
                // withdrawResult only ever receives the fixed marker "tixian", and the reply data
                // is not read, so observers learn only that the withdrawal request succeeded.
                withdrawResult.postValue("tixian");
            }
        });
    }

    public void loadWechatWithdrawStatus() {
        // Sends no body, and the parsed WechatConfirmBean is posted whole for observers to
        // inspect.
        NetUtils.requestPostNet("/User/getWxLastWithdrawStatus?_ajax_=1", new ZCallBack<String>() {
            @Override
            public void success(String data) {
                WechatConfirmBean wechatConfirmBean = JSON.parseObject(data, WechatConfirmBean.class);
                wechatConfirm.postValue(wechatConfirmBean);
            }
        });
    }
}
