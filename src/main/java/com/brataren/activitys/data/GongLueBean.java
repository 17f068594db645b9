/*
 * Holds one strategy entry that links HomeFenxiangSucai and HomeShouruGonelue objects with a
 * title, image and link.
 */
package com.brataren.activitys.data;

public class GongLueBean {
    public String title;
    public  HomeFenxiangSucai homeFenxiangSucai;
    public  HomeShouruGonelue homeShouruGonelue;//攻略
    public String need_login;
    public  String img_url;
    public String link;
}
