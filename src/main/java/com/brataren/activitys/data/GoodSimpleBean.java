/*
 * Holds one compact goods entry; isqianggou starts true, and the other fields are strings that
 * start null.
 */
package com.brataren.activitys.data;

public class GoodSimpleBean {
    public String pict_url;
    public String num_iid;
    public String goods_type;
    public String taobao_title;
    public String taobao_price;
    public String zm_price;

    public String money_str;
    public String goods_id;
    public String quan_money;
    public String shop_type;
    public boolean isqianggou = true;

    public String status;
    public String zmspm;
}
