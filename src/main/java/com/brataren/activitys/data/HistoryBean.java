/*
 * Plain public-field holder for one item's title, picture, identifiers and price strings, with no
 * behavior.
 */
package com.brataren.activitys.data;

public class HistoryBean {
    public String title;
    public String pic;
    public String num_iid;
    public String shop_type;
    public String goods_id;
    public String zm_pay_price;
    public String super_money;
    public String taobao_price;
}
