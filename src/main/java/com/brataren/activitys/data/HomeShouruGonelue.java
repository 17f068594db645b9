/*
 * Holds an image, title, link and login string, plus exactly three HomeShouruGonglueBean entries
 * kept in separate fields rather than a list.
 */
package com.brataren.activitys.data;

public class HomeShouruGonelue {
    public String img_url;
    public String title;
    public HomeShouruGonglueBean homeShouruGonglueBean1;
    public HomeShouruGonglueBean homeShouruGonglueBean2;
    public HomeShouruGonglueBean homeShouruGonglueBean3;
    public String link;
    public String need_login;
}
