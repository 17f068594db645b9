/*
 * Holds one goods entry whose prices, title, link and status are all strings, so prices need
 * parsing before arithmetic.
 */
package com.brataren.activitys.data;

public class ZhuanqianGoodBean {

    public String super_money;
    public String pict_url;
    public String goods_id;
    public String zm_pay_price;
    public String shop_type;
    public String taobao_price;
    public String taobao_title;
    public String link_url;
    public String status;

}
