package com.brataren.activitys.data;

/**
 * Share request sent by an H5 page (JSWebViewBridge.share), parsed by ShareParser / pml.ShareImpl.
 * channel says where to share ("0" when the page gives none). callBack is the JS callback id and
 * backgroundTxt an optional text; both stay null when the page leaves them out.
 */
public class ShareBean {
    private String channel;
    private String title;
    private String content;
    private String pic;
    private String url;
    private String callBack;
    private String backgroundTxt;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getBackgroundTxt() {
        return backgroundTxt;
    }

    public void setBackgroundTxt(String backgroundTxt) {
        this.backgroundTxt = backgroundTxt;
    }
}
