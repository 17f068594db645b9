/*
 * Public-field holder for a notice's title, id, time, content and status strings.
 */
package com.brataren.activitys.data;

public class NoticeBean {
    public String title;
    public String id;
    public String time;
    public String content;
    public String status;
}
