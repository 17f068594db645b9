/*
 * Holds one comment in short form: ids, text, author name, image, and an int comment_type that
 * starts 0.
 */
package com.brataren.activitys.data;

public class ConmentSimple{

    public String essay_id;
    public String uid;
    public String id;
    public String content;
    public String date;
    public String count;
    public String reply_uid;
    public String reply_name;
    public String ddusername;
    public String image;
    public String vip_level_str;
    public int comment_type;
}
