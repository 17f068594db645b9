/*
 * Holds one collected goods entry; every field is a string, including prices, ids and date, left
 * null until assigned.
 */
package com.brataren.activitys.data;

public class CollectGood{

    public String goods_type;
    public String super_money;
    public String num_iid;

    public String pict_url;
    public String price;

    public String taobao_price;
    public String taobao_title;
    public String moneyLimit;

    public String goods_id;
    public String shop_type;
    public String show_type;
    public String date;
    public String status;
}
