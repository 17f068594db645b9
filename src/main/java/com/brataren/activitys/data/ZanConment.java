/*
 * Holds an essay's id, title, cover and text with its author, plus one comment's uid, name and
 * content, all as strings.
 */
package com.brataren.activitys.data;

public class ZanConment {
    public String  essay_id;
    public String  uid;
    public String  content;
    public String  title;
    public String  cover;
    public String  ddusername;
    public String  comment_uid;
    public String  comment_name;
    public String  comment_content;
}
