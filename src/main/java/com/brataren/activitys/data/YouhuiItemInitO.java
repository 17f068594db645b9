/*
 * Declares one parse step from an info string to a YouhuiItemBean, implemented by
 * YouhuiItemInitImpl.
 */
package com.brataren.activitys.data;

public interface YouhuiItemInitO {
    public YouhuiItemBean initYouhuiItem(String infos);
}
