/*
 * Holds money_num, zhekou and related strings for one option, plus a selelct flag that starts
 * false.
 */
package com.brataren.activitys.data;

public class HuafeiBean {
    public String money_num;
    public String zhekou;
    public String money_str;
    public String status;
    public String money_pay;
    public String money_zhekou;
    public boolean selelct = false;
}
