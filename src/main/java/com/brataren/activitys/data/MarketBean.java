/*
 * Public-field holder for a title, short title, URL, image and fan_max string.
 */
package com.brataren.activitys.data;

public class MarketBean {
    public String fan_max;
    public String title;
    public String url;
    public String img;
    public String title_short;
}
