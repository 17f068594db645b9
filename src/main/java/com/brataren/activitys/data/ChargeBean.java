/*
 * Holds one charge option with prices as strings; check starts false.
 */
package com.brataren.activitys.data;

public class ChargeBean {

    public String id;
    public String pict_url;
    public String origin_price;
    public String price;
    public String use_text;
    public String title;

    public boolean check = false;

}
