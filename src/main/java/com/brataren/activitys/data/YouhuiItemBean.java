/*
 * Holds the yh_price, yh_url and yh_condition strings of one item behind getters and setters;
 * YouhuiItemInitImpl fills all three from one JSON object.
 */
package com.brataren.activitys.data;

public class YouhuiItemBean {


    private String yh_price;
    private String yh_url;

    public String getYh_condition() {
        return yh_condition;
    }

    public void setYh_condition(String yh_condition) {
        this.yh_condition = yh_condition;
    }

    /**
     * Declared after its accessors; field order has no effect.
     */
    private  String yh_condition;
    public String getYh_price() {
        return yh_price;
    }

    public void setYh_price(String yh_price) {
        this.yh_price = yh_price;
    }

    public String getYh_url() {
        return yh_url;
    }

    public void setYh_url(String yh_url) {
        this.yh_url = yh_url;
    }

}
