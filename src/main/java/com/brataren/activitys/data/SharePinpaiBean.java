package com.brataren.activitys.data;

/**
 * Share of a brand (pinpai) page: the common share fields plus the brand id and its type.
 */
public class SharePinpaiBean extends ShareBean {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
