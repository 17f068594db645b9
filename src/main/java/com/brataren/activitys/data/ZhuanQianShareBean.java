/*
 * Holds one share post's text, share count, add time, image strings and linked goods; both lists
 * start null.
 */
package com.brataren.activitys.data;

import java.util.ArrayList;

public class ZhuanQianShareBean {

    public String id;
    public String text;
    public String share_num;
    public String addtime;
    public ArrayList<String> img;
    public ArrayList<ZhuanqianGoodBean> goodBeans;
}
