/*
 * Builds a PowerBean from one JSON object string by copying six keys through its setters. Unlike
 * GoodsImpl's opt reads, getString throws when a key is absent. A missing data, img_url, link,
 * need_login, type or title field is therefore logged and yields null, the same as malformed text.
 */
package com.brataren.activitys.data;

import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerImpl implements PowerO {


    @Override
    public PowerBean getPowerBean(String goodsJson) {
        PowerBean powerBean = new PowerBean();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(goodsJson);
            PowerBean mPowerBean = new PowerBean();
            mPowerBean.setData(jsonObject.getString("data"));
            mPowerBean.setImg_url(jsonObject.getString("img_url"));
            mPowerBean.setLink(jsonObject.getString("link"));
            mPowerBean.setNeed_login(jsonObject.getString("need_login"));
            mPowerBean.setType(jsonObject.getString("type"));
            mPowerBean.setTitle(jsonObject.getString("title"));
            return mPowerBean;
        } catch (JSONException e) {
            MyLogUtil.showLog("头部轮播广告解析异常" + e.toString());
            return null;
        }
    }
}
