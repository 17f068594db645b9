/*
 * Holds one comment with its replies; sensitive and comment_type start 0, count starts "0", and
 * replyBeans stays null until a list is assigned.
 */
package com.brataren.activitys.data;

import java.util.ArrayList;

public class ConmnetBean {
    public String essay_id;
    public String uid;
    public String id;
    public String content;
    public String date;
    public int sensitive = 0;
    public String ddusername;
    public String avatar_url;
    public String count = "0";
    public String vip_level_str;
    public int reply_uid;
    public int argued_id;
    public int comment_type = 0;

    public String owner_id;
    public ArrayList<ReplyBean> replyBeans;

}
