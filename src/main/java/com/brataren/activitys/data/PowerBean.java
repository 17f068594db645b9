package com.brataren.activitys.data;

/**
 * One banner of the head slider (HeadSliper), filled by PowerImpl. All values are kept as the
 * strings the server sent: need_login "1" means the banner needs a logged-in user, type "0" opens
 * link in the web view.
 */
public class PowerBean {
    private String data;
    private String img_url;
    private String link;
    private String need_login;
    private String type;
    private String title;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNeed_login() {
        return need_login;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
