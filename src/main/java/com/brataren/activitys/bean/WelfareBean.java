/*
 * Flat record of one listed item, with every value kept as a string and a boolean isSelect flag
 * that starts false.
 */
package com.brataren.activitys.bean;

/**
 * 记录 分类id type
 */

public class WelfareBean {

    public String id;
    public String title;
    public String price;
    public String shortag;
    public String readcont;
    public String num_iid;
    public String source;
    public String type;
    public String cate_id;
    public String logo;
    public String click_url;
    public String uptime;
    public boolean isSelect;
    public String addtime;

}
