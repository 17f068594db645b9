/*
 * Plain holder of public string fields for one icon entry.
 */
package com.brataren.activitys.bean;

/**
 * icon 图实体类
 *
 */

public class IconBean {

    public String title_short;
    public String title;
    public String img;
    public String url;
    public String fan_max;

}
