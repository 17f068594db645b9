/*
 * Holds one article record; every field is a string left null until assigned, including id and
 * time.
 */
package com.brataren.activitys.data;

public class ArticleBean{

    public String signature;
    public String id;
    public String uid;
    public String image;
    public String special_id;
    public String title;
    public String time;
    public String cate_id;
    public String status;
    public String ddusername;
    public String cover;
    public String sum;
    public String total;
    public String content;
}
