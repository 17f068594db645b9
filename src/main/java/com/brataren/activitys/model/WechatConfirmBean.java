/*
 * Six public string fields for one transfer bill and its state, all null until set.
 */
package com.brataren.activitys.model;

public class WechatConfirmBean {

    public String create_time;
    public String money;
    public String out_bill_no;
    public String package_info;
    public String state;
    public String transfer_bill_no;
}
