/*
 * Copies seven string fields of a brand entry from JSON text into a new HomePinpaiBean with
 * org.json.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.data.GongLueO;
import com.brataren.activitys.data.HomePinpaiBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GongLueImp implements GongLueO {

    @Override
    public HomePinpaiBean getGongLueImpl(String row) {
        try {
            JSONObject jsonObject1=new JSONObject(row);
            // A new bean is built on each call, and nothing is kept between calls.
            HomePinpaiBean homePinpaiBean = new HomePinpaiBean();
            // optString turns every missing key into an empty string, so only text that is not a
            // JSON object reaches the catch and returns null.
            homePinpaiBean.show_type       = jsonObject1.optString("show_type");
            homePinpaiBean.cate_id         = jsonObject1.optString("cate_id");
            homePinpaiBean.id              = jsonObject1.optString("id");
            homePinpaiBean.intro           = jsonObject1.optString("intro");
            homePinpaiBean.logo            = jsonObject1.optString("logo");
            homePinpaiBean.shop_name       = jsonObject1.optString("shop_name");
            homePinpaiBean.image           = jsonObject1.optString("image");
            return homePinpaiBean;
        }catch (JSONException e){
            MyLogUtil.showLog("首页品牌数据是错误"+e.toString());
            return null;
        }
    }
}
