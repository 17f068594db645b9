/*
 * Declares one conversion from a goods JSON string to a GoneLueGoodBean.
 */
package com.brataren.activitys.data;

public interface GoogLueGoodO {

    GoneLueGoodBean initData(String goodsJson);
}
