/*
 * Small value holder whose constructors each fill a different field pair or a single name; money
 * starts as an empty string.
 */
package com.brataren.activitys.model;

public class ZBean {

    public String day;
    public String money = "";
    public int icon;
    public String name;
    /**
     * Selection flag; no constructor sets it, so it starts false.
     */
    public boolean mSel;

    public ZBean() {
    }

    public ZBean(String name) {
        this.name = name;
    }

    public ZBean(String day, String money) {
        this.day = day;
        this.money = money;
    }

    public ZBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

}
