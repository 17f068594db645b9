// Stand-in for XBanner (com.stx.xhb.androidx), written for this project.
package com.stx.xhb.androidx.entity;

/** A banner item: the image source and an optional title. */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
