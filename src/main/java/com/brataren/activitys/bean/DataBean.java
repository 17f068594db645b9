/*
 * Pairs an int icon with a name, plus a selection flag that starts false.
 */
package com.brataren.activitys.bean;

public class DataBean {
    public int icon;
    public String name;
    public DataBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
    public DataBean(){

    }
    public boolean mIsselected;
}
