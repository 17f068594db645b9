/*
 * Record holding int zhebi and type, the strings zhebi_str and type_str, and addtime.
 */
package com.brataren.activitys.data;

public class JinbiListBean {
    public String zhebi_str;
    public int type;
    public String addtime;
    public String type_str;
    public int zhebi;
}
