/*
 * Flat record of one shop item's fields, nearly all strings; shop_type, commission_rate and
 * discount are ints that default to 0 when unset.
 */
package com.brataren.activitys.model;

public class ShopModel {

    public String num_iid;
    public String shop_name;
    public String title;
    public String volume_str;
    public String price;
    public String commission;
    public String pict_url;
    public String marketPrice;
    public int shop_type;
    public int commission_rate;
    public String goods_sign;
    public String zm_pay_price;
    public String search_id;
    public String status;
    public String show_type;
    public String no_use;
    public String volume;
    public String reback_money;
    public String coupon_price;
    public int discount;
    public String zmspm;

    /**
     * Coupon and item link fields, plus quan_money, which has no "0" default here, unlike in
     * CollectionModel, so it starts null.
     */
    public String quan_url;
    public String item_url;
    public String quan_money;


}
