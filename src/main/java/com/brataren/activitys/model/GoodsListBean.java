/*
 * A page of GoodsBean entries plus flags and two nested status records, each pairing an int status
 * with its text.
 */
package com.brataren.activitys.model;

import com.brataren.activitys.data.GoodsBean;

import java.util.List;

public class GoodsListBean {
    public List<GoodsBean> list;
    public int is_show_welfare_goods;
    /**
     * Defaults to "-" so it reads as a dash when never set.
     */
    public String remain_days = "-";
    public WelfareOrderDTO welfare_order;
    public List<FirstThreeOrdersDTO> first_three_orders;
    public int is_new_user;
    public String uid;

    public static class WelfareOrderDTO {
        public int status;
        public String status_text;
    }

    public static class FirstThreeOrdersDTO {
        public int status;
        public String status_text;
    }
}
