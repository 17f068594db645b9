/*
 * Supplies banner items through the banner library's BaseBannerInfo: the view gets url as its
 * source and an empty title.
 */
package com.brataren.activitys.data;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerBean implements BaseBannerInfo{
    public String id;
    public String img;
    public String url;
    public String title;
    public int open_type;
    public String activity_link;

    /**
     * Stores the int in urlRes only, so getXBannerUrl returns null for banners built this way.
     */
    public BannerBean(int id) {
        urlRes = id;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
    public int urlRes;

    public BannerBean() {
    }

    public BannerBean(String img, String title) {
        this.img = img;
        this.title = title;
    }
}
