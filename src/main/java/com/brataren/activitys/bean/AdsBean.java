/*
 * Plain data holder for one advertisement entry, with every field a public string that callers
 * read or set directly.
 */
package com.brataren.activitys.bean;

/**
 * 广告实体
 *
 */

public class AdsBean {

    public String data;
    public String link;
    public String show_type;
    public String img_url;
    public String title;
    public String type;
    public String flag;
    public String need_login;

}
