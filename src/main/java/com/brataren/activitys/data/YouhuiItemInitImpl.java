/*
 * Parses a JSON object string into a YouhuiItemBean, and logs and returns null whenever the text
 * is not a JSON object or lacks a field.
 */
package com.brataren.activitys.data;

import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YouhuiItemInitImpl implements YouhuiItemInitO {
    @Override
    public YouhuiItemBean initYouhuiItem(String infos) {
        YouhuiItemBean youhuiItemBean=null;
        try {
            // getString throws JSONException on a missing key, so yh_price, yh_url and
            // yh_condition must all be present or the half-filled bean is dropped.
            JSONObject tempJsonObject=new JSONObject(infos);
            youhuiItemBean=new YouhuiItemBean();
            youhuiItemBean.setYh_price(tempJsonObject.getString("yh_price"));
            youhuiItemBean.setYh_url(tempJsonObject.getString("yh_url"));
            youhuiItemBean.setYh_condition(tempJsonObject.getString("yh_condition"));
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("优惠Item解析失败"+e.toString());
            return null;
        }
        return youhuiItemBean;
    }
}
