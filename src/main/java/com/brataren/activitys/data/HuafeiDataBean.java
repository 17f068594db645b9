/*
 * Has the same string fields as HuafeiBean except money_pay, and no selection flag.
 */
package com.brataren.activitys.data;

public class HuafeiDataBean {
    public String money_num;
    public String zhekou;
    public String money_str;
    public String money_zhekou;
    public String status;
}
