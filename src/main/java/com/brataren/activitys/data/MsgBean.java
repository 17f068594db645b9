/*
 * Message record in which read is an int flag and every other field is a string.
 */
package com.brataren.activitys.data;

public class MsgBean {
    public String addtime;
    public String content;
    public String id;
    public String title;
    public int read;
}
