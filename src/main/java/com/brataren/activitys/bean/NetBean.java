/*
 * Untyped response envelope; rows and ads stay as Objects until callers re-serialize them.
 */
package com.brataren.activitys.bean;

public class NetBean {

    public int error;
    public String info;
    public Object rows;
    public Object ads;

}
