// Stand-in for Umeng share (not served): share target platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA,
    QQ,
    QZONE
}
