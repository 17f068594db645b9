/*
 * Order record with int type and status, and display strings such as status_str, money and
 * expire_time.
 */
package com.brataren.activitys.data;

public class QuanOrderBean {
    public int type;
    public int status;
    public String title;
    public String quan_value;
    public String money;
    public String pict_url;
    public String status_str;
    public String expire_time;
    public String pay_time;
    public String fulu_id;
    public String num;

}
