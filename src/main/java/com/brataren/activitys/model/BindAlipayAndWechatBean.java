/*
 * Holds Alipay and WeChat binding and withdrawal fields as public values; the two username fields
 * and auto_tixian start non-null.
 */
package com.brataren.activitys.model;

public class BindAlipayAndWechatBean {

    public String alipay_openid;
    public int is_bind_alipay;
    public int is_bind_wechat;
    public String wechat_openid;

    public String auto_withdraw_type;
    public String withdraw_type;
    public String alipay_username = "";
    public String wechat_username = "";
    public String auto_tixian ="0";
}
