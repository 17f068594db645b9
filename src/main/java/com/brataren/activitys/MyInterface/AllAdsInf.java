/*
 * Single-method contract that hands a fastjson JSONObject to handleAds.
 */
package com.brataren.activitys.MyInterface;

import com.alibaba.fastjson.JSONObject;

public interface AllAdsInf {
    void handleAds(JSONObject object);
}
