/*
 * Holds one goods entry of a search result as public fields, and tells the multi-item adapter
 * library which row type to draw through getItemType.
 */
package com.brataren.activitys.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchGoodBean implements MultiItemEntity {

    public String coupon_price;
    public String price;
    public int match_best=0;
    public String commission_rate;
    public String fanli_yjbl;
    public String zm_pay_price;
    public int query_type;
    public String quan_money;
    public String no_use;
    public String shop_type;
    public String surplus_time_str;
    public String show_type;
    public String flag;
    public String volume_str;
    public String click_url2;
    /**
     * reback_money and fanli_money start as "0", so they hold a parseable number even when never
     * assigned, unlike the other money strings, which start null.
     */
    public String reback_money = "0";
    public String fanli_money = "0";
    public String shop_name;
    public String goods_id;
    public String num_iid;
    public String commission;

    public String title;
    public String pict_url;
    public String volume;
    public String goods_sign;
    public String item_url;
    public String zmspm;
    public String search_id;
    public String pid;
    public String pid_new;
    public String share_money;
    public String quan_url;
    public String taojian_rate;
    public int is_new_user500;
    public String provcity;


    /**
     * Returns typeLongood, which starts at 0, so every item shares one row type unless that field
     * is changed first.
     */
    @Override
    public int getItemType() {
        return typeLongood;
    }

    // 列表条目类型
    public int  typeLongood=0;
}
