/*
 * Holds one reply as plain public string fields; sensitive and difference start at 0, and the more
 * flag starts false until assigned.
 */
package com.brataren.activitys.data;

public class ReplyBean {
    public String avatar_url;
    public String uid;
    public String content;
    public String date;
    public String owner_id;
    public String comment_id;
    public String essay_id;
    public String cname;
    public String reply_uid;
    public String name;
    public String id;
    public int sensitive = 0;
    public int difference = 0;

    public boolean more = false;
}
