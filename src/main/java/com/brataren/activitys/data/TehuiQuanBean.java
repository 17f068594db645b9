/*
 * Holds one offer with price and origin_price as doubles, a buy_max limit, display strings and a
 * select flag that starts false.
 */
package com.brataren.activitys.data;

public class TehuiQuanBean {
    public boolean select=false;
    public String id;
    public double price;
    public double origin_price;
    public String use_time;
    public String use_text;
    public int buy_max;
    public String title;
    public String img_url;
}
