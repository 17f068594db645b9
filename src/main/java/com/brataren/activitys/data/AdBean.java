/*
 * Holds one ad or entry link as public string fields. The first six start null. The later link
 * fields start as empty strings, so reading one before it is assigned gives "" rather than null.
 * mc_link alone starts with a fixed non-empty link.
 */
package com.brataren.activitys.data;

public class AdBean {
    public String img_url;
    public String title;
    public String type;
    public String need_login;
    public String link;
    public String data;
    public String schema_url = "";
    public String rows = "";
    public String meituan_link = "";
    public String eleme_link = "";
    public String eleme_link2 = "";
    public String jd_waimai_link = "";
    public String dianying_link = "";
    public String didi_link = "";
    public String mc_link = "https://pages.tmall.com/wow/an/cs/chaoshi-index-external/taoke?disableNav=YES&fromChannel=taoke&tkSid=1728713442364_554199967_0.0&ali_trackid=2:mm_YOUR_PID:1728713442364_554199967_0&union_lens=lensId:MAPI@1631265404@0b588f4a_0f42_17bcefeb7f5_a7a0@01;eventPageId:20150318020003022;recoveryid:554199967_0@1728713442376&ak=YOUR_APP_KEY&bxsign=YOUR_BXSIGN";
}
