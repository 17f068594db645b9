/*
 * Public-field holder for an image URL, title, rows, link and a need_login string.
 */
package com.brataren.activitys.data;

public class HomeFenxiangSucai {
    public String img_url;
    public String title;
    public String rows;
    public String link;
    public String need_login;
}
