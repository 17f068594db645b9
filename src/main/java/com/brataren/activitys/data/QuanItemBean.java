/*
 * Holds max and min as strings with a url; nothing here parses or compares them.
 */
package com.brataren.activitys.data;

public class QuanItemBean {
    public String max;
    public String min;
    public String url;
}
