/*
 * Holds one goods item as a Serializable bean. Most fields are public, yet many also have getters
 * and setters that store and return that same field, so either path reaches one value. Several
 * money and type fields start with fixed defaults rather than null.
 */
package com.brataren.activitys.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes it, and bytes written with the old shape then fail to deserialize with
 * InvalidClassException.
 */
public class GoodsBean implements Serializable{
    private String goods_id;
    /**
     * goods_id and tips are private; their getters and setters are the only access.
     */
    private String tips;
    public String search_id;
    public String title;

    /**
     * Sits above the cate_id field; that field is public, so this pair is one of two ways to reach
     * it.
     */
    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String cate_id;
    /**
     * A BigDecimal, unlike the string money fields, so it can be compared or summed without
     * parsing; it starts null.
     */
    public BigDecimal more_fanli_money;
    /**
     * Integer, not int, so it may be null; unboxing a null into an int throws
     * NullPointerException. volume_str holds a separate text form.
     */
    public Integer volume;
    public String volume_str;
    public String themeNums;
    public String max_shou_fanli;
    public String real_show_fanli;
    public String click_url2;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * There is no endMoney field; this returns zm_pay_price, so assigning zm_pay_price changes
     * what getEndMoney reports.
     */
    public String getEndMoney() {
        return zm_pay_price;
    }

    public String shareTitle;
    public String shareText;
    public String taobao_title;
    /**
     * Starts as "1", so an item never given a shop type reads as type 1.
     */
    public String shop_type = "1";
    public String shop_name;
    public String provcity;
    /**
     * Also starts as "1".
     */
    public String theme_id = "1";
    public String price;
    public String pid;
    /**
     * Starts as "0.00" with two decimals, like commission, while the other money defaults below
     * use "0".
     */
    public String quan_money = "0.00";
    public String taobao_price;
    public String taojian_rate;
    public String zm_pay_price;
    public int is_new_user500;

    public String commission = "0.00";
    /**
     * Private and reached only through getGoods_link and setGoods_link.
     */
    private String goods_link;
    public String num_iid;
    public String pict_url;
    public String zmspm;
    public String taolijin = "0";//淘礼金
    public String reback_money = "0";
    public String fanli_money = "0";
    public String share_money;
    public String money_str;
    public String item_url;
    public String is_free;
    public String show_type;
    /**
     * goods_intro and flag start as empty strings, not null.
     */
    public String goods_intro = "";
    public String quan_url;
    public String coupon_price;
    public String pid_new;
    /**
     * Private and reached only through getSurplus_time_str and setSurplus_time_str.
     */
    private String surplus_time_str;
    public String status;
    public String goods_type;
    public String flag = "";
    public String moneyLimit;
    public String super_money;
    public  String super_url;

    public String tb_detail;
    /**
     * Starts as "0"; query_type below is the only int with an explicit initializer, also 0.
     */
    public String mmseg_segment = "0";


    public  int query_type = 0;
    public String reserve_price;
    public String subsidy_money;
    public String goods_sign;
    /**
     * A string array left null until assigned; no accessor exists, so callers use the field
     * directly.
     */
    public String small_images[];

    /**
     * Starts as "0", like reback_money and fanli_money.
     */
    public String after_return_money = "0";


    public String getFanli_money() {
        return fanli_money;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_intro() {
        return goods_intro;
    }

    public String getGoods_link() {
        return goods_link;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getPid() {
        return pid;
    }

    public String getPrice() {
        return price;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getSurplus_time_str() {
        return surplus_time_str;
    }

    public String getTaobao_price() {
        return taobao_price;
    }

    public String getTaobao_title() {
        return taobao_title;
    }

    public String getTb_detail() {
        return tb_detail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the boxed Integer, which may be null, so callers must null-check it before
     * arithmetic.
     */
    public Integer getVolume() {
        return volume;
    }

    public void setFanli_money(String fanli_money) {
        this.fanli_money = fanli_money;
    }

    public void setPid_new(String pid_new) {
        this.pid_new = pid_new;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_intro(String goods_intro) {
        this.goods_intro = goods_intro;
    }

    public void setGoods_link(String goods_link) {
        this.goods_link = goods_link;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setSurplus_time_str(String surplus_time_str) {
        this.surplus_time_str = surplus_time_str;
    }

    public void setTaobao_price(String taobao_price) {
        this.taobao_price = taobao_price;
    }

    public void setTaobao_title(String taobao_title) {
        this.taobao_title = taobao_title;
    }

    public void setTb_detail(String tb_detail) {
        this.tb_detail = tb_detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public String getSuper_money() {
        return super_money;
    }

    public String getSuper_url() {
        return super_url;
    }

    public void setSuper_money(String super_money) {
        this.super_money = super_money;
    }

    public void setSuper_url(String super_url) {
        this.super_url = super_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public String getClick_url2() {
        return click_url2;
    }

    public void setClick_url2(String click_url2) {
        this.click_url2 = click_url2;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getMoney_str() {
        return money_str;
    }

    public void setMoney_str(String money_str) {
        this.money_str = money_str;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getPid_new() {
        return pid_new;
    }

    public String getMoneyLimit() {
        return moneyLimit;
    }

    public void setMoneyLimit(String moneyLimit) {
        this.moneyLimit = moneyLimit;
    }
}
