package com.brataren.activitys.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of ApiUrl.SHARE_APP_INFO for the "share the app to a WeChat group" task of one order,
 * parsed with fastjson (so it keeps a no-argument constructor and setters).
 * order_status: 0 not handled, 1 screenshot uploaded and being checked, 2 rejected (error_info
 * lists the reasons), 3 claimed, 4 reward paid.
 */
public class ShareAppInfoBean {
    /**
     * Reward for the share, shown as "...再返" + share_money + "元".
     */
    private String share_money;
    private int order_status;
    /**
     * copywriting: texts the user can copy and paste into the group. error_info: reasons for a
     * rejection. Both start empty rather than null, so a reply without these keys can still be
     * iterated.
     */
    private List<String> copywriting = new ArrayList<>();
    private List<String> error_info = new ArrayList<>();
    /**
     * Web page shared to WeChat: link, title, thumbnail and description.
     */
    private String url;
    private String title;
    private String pic;
    private String text;

    public String getShare_money() {
        return share_money;
    }

    public void setShare_money(String share_money) {
        this.share_money = share_money;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public List<String> getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(List<String> copywriting) {
        this.copywriting = copywriting;
    }

    public List<String> getError_info() {
        return error_info;
    }

    public void setError_info(List<String> error_info) {
        this.error_info = error_info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
