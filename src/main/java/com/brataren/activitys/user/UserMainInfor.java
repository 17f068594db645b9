/*
 * Holds one user's profile as plain String fields, each with a getter and a setter, so amounts
 * such as money and money_sum are kept as text and must be parsed before any arithmetic. Every
 * field starts at "0" except username, which starts at "name", so an instance never filled from
 * other data returns those defaults rather than null. It implements Serializable, so it can be
 * written with Java serialization, and the setters store whatever reference they get, null
 * included.
 */
package com.brataren.activitys.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field changes it.
 */
public class UserMainInfor implements Serializable {
    //姓名
    String username = "name";
    //余额
    String money = "0";
    //积分
    String jifen = "0";
    //等级
    String level = "0";

    //手机号
    String mobile = "0";
    //最后提现
    String lasttixian = "0";
    //UID
    String uid = "0";
    //支付宝号
    String alipay = "0";
    //邮箱
    String email = "0";
    //已提现
    String yitixian = "0";
    //积分宝
    String jifenbao = "0";
    //修改用户名
    String username_change = "0";
    //总收益
    String money_sum = "0";
    /**
     * ue follows the same pattern as the fields above: it defaults to "0", has a getter and a
     * setter, and accepts null without checks.
     */
    String ue="0";

    public String getUe() {
        return ue;
    }

    public void setUe(String ue) {
        this.ue = ue;
    }

    public String getUsername() {
        return username;
    }

    public String getMoney() {
        return money;
    }

    public String getJifen() {
        return jifen;
    }

    public String getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLasttixian() {
        return lasttixian;
    }

    public String getUid() {
        return uid;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getEmail() {
        return email;
    }

    public String getYitixian() {
        return yitixian;
    }

    public String getJifenbao() {
        return jifenbao;
    }

    public String getUsername_change() {
        return username_change;
    }

    public String getMoney_sum() {
        return money_sum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLasttixian(String lasttixian) {
        this.lasttixian = lasttixian;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setYitixian(String yitixian) {
        this.yitixian = yitixian;
    }

    public void setJifenbao(String jifenbao) {
        this.jifenbao = jifenbao;
    }

    public void setUsername_change(String username_change) {
        this.username_change = username_change;
    }

    public void setMoney_sum(String money_sum) {
        this.money_sum = money_sum;
    }
}
