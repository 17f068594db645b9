/*
 * Holds one article entry with author details and counts as strings, and status, type and
 * click_state as ints.
 */
package com.brataren.activitys.data;

public class ZhongcaoBean {

    public String id;
    public String time;
    public String uid;
    public String ddusername;
    public String avatar_url;
    public String cate_id;
    public String share;
    /**
     * title defaults to a placeholder line, so an unassigned title still shows text.
     */
    public String title = "这是文章标题";
    public String content;
    public String total;
    public String sum;
    public int status;
    public String cover;
    public String commentcount;
    public String comment;
    public int type;
    public String special_id;
    public String signature;
    public int click_state;
}
