/*
 * Serializable record of one goods item's fields, mostly strings with a few ints, where some
 * defaults are preset so those values aren't null when unset.
 */
package com.brataren.activitys.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionModel implements Serializable {

    public String favorite_id;
    public String id;
    public String cover;
    public String title;
    public int is_collected;
    public String original_price;
    public String price;
    public String coupon_price;
    public String goods_sign;
    public String content;
    public String coupon_use_time;
    /**
     * Starts as an empty list, so callers can iterate or add without a null check.
     */
    public List<String> imgs = new ArrayList<>();
    public String shop_name;
    public String shop_title;
    public String quan_url;
    public String money_str;
    public String volume_str;
    public String volume;
    /**
     * Defaults to 1 rather than the int default 0.
     */
    public int sale_status = 1;

    /**
     * This and fanli_money default to the string "0" instead of null.
     */
    public String quan_money = "0";

    public String fanli_money = "0";
    public String num_iid;
    public String query_type;
    public String goods_desc;
    public String search_id;
    public int remaining_minute;
    public String notice_msg;
    public String share_money;
    public int is_new_user500;
    public int remaining_second;
    public String item_url;


}
