/*
 * Comment record with content, author and essay identifiers as strings, an int sensitive flag, and
 * the latest comment nested as a ConmentSimple.
 */
package com.brataren.activitys.data;

public class MyCommentBean {
    public String comment_content;
    public String cid;
    public String content;
    public String cover;
    public ConmentSimple lastcomment;
    public String title;
    public String cuid;
    public String ddusername;
    public String uname;
    public String avatar_url;
    public String time;
    public String essay_id;
    public int sensitive;
    public String owner_id;
}
