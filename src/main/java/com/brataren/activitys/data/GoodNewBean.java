/*
 * Holds one goods item as public strings. Five money fields, from reback_money to use_taolijin,
 * start as "0", so reading one before it is assigned gives a parseable zero. Every other field
 * starts null.
 */
package com.brataren.activitys.data;

public class GoodNewBean {

    public String surplus_time_str;
    public String goods_id;
    public String num_iid;
    public String show_type;
    public String shareText;
    public String shareTitle;
    public String taobao_title;
    public String taobao_price;
    public String price;
    public String cate_id;
    public String saler_info;
    public String goods_type;
    public String secondBuyFanli;
    public String zm_pay_price;
    public String pict_url;
    public String super_url;
    public String super_money;
    public String tb_detail;
    public String moneyLimit;

    public String shop_type;
    public String is_free;
    public String quan_money;
    public String H5_clickUrl;
    public String click_url2;


    /**
     * All values are text: a value like "12.5" must be parsed, for example with
     * Double.parseDouble, before it is used in a sum.
     */
    public String reback_money = "0";
    public String fanli_money = "0";
    public String taojian_rate = "0";
    public String taolijin ="0";//淘礼金
    public String use_taolijin = "0";//使用淘礼金



    public String zmspm;
    public String power_pic;
    public String pid_new;

    public String money_str;
    public String pid;
    public String intro_type;

    public String use_time_str;
    public String status;

    public String collect;
    public String flag;

    public String volume;
   public  String theme_id;
}
