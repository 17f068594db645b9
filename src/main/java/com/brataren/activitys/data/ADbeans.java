/*
 * Holds one ad entry as six public string fields, all null until assigned.
 */
package com.brataren.activitys.data;

public class ADbeans {
    public  String title;
    public  String img_url;
    public  String type;
    public  String need_login;
    public  String link;
    public  String data;


    public ADbeans() {
    }
}
