/*
 * Private-field shop entry in which each of its eighteen string fields has a matching getter and
 * setter that store and return the value unchanged. Nothing is parsed or cross-checked, so dates,
 * discounts and rates such as end_day, zhekou, min_flbl and max_flbl stay as text. The id, cate_id
 * and logo accessors sit at the end of the class but behave like the others.
 */
package com.brataren.activitys.data;

public class PinPaiBean {
    private String logo;
    private String id;
    private String cate_id;
    private String brandname;
    private String end_day;
    private String youhui;
    private String zhekou;
    /**
     * Both bounds arrive as text, and nothing here checks that min_flbl does not exceed max_flbl.
     */
    private String min_flbl;
    private String max_flbl;
    private String pcbrand;
    private String shop_name;
    private String sharePic;
    private String shareText;
    private String shareTitle;
    /**
     * Stored as a string flag, so callers compare its text rather than test a boolean.
     */
    private String is_new;
    /**
     * endTimeStr and timeStr are ready-made strings; no date parsing or formatting happens in this
     * class.
     */
    private String endTimeStr;
    private String timeStr;
    private String fanli;


    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        this.youhui = youhui;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    public String getMin_flbl() {
        return min_flbl;
    }

    public void setMin_flbl(String min_flbl) {
        this.min_flbl = min_flbl;
    }

    public String getMax_flbl() {
        return max_flbl;
    }

    public void setMax_flbl(String max_flbl) {
        this.max_flbl = max_flbl;
    }

    public String getPcbrand() {
        return pcbrand;
    }

    public void setPcbrand(String pcbrand) {
        this.pcbrand = pcbrand;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;

    }

    public String getLogo() {
        return logo;
    }
}
