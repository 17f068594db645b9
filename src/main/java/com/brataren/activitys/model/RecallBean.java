/*
 * Status plus a list of order records and two counters, with two popup flags: is_need_popup is an
 * int, while isShow is a separate boolean.
 */
package com.brataren.activitys.model;

import java.util.List;

public class RecallBean {

    public String status;

    public List<OrdersDTO> orders;

    public int order_nums;
    public int login_nums;
    /**
     * 是否需要弹窗
     */
    public int is_need_popup;
    /**
     * 是否已显示或不显示
     */
    public boolean isShow;


    public static class OrdersDTO {
        public String uid;
        public String goods_title;
        public String rebate_money;
        public String rebate_rate;
        public String order_status;
        public String trade_id;
        public String create_time;
    }
}
