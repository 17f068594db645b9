/*
 * Builds a PinpaiNewBean from a brand JSON object. The header fields are copied as strings. The
 * "rows" value is kept as raw text and is also parsed with fastjson into a list of GoodsBean, so
 * org.json handles the outer object and fastjson handles the goods list.
 */
package com.brataren.activitys.pml;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PinpaiNewImpl implements PinPainNewInf {
    @Override
    public PinpaiNewBean getPinpaiNew(String response) {
        try {
            PinpaiNewBean bean = new PinpaiNewBean();
            JSONObject object = new JSONObject(response);
            bean.brandsType = object.optString("brandsType");
            bean.id = object.optString("id");
            bean.logo = object.optString("logo");
            bean.image = object.optString("image");
            bean.restTime = object.optString("restTime");
            bean.intro = object.optString("intro");
            bean.quan_str = object.optString("quan_str");
            bean.promotion = object.optString("promotion");
            bean.shareTitle = object.optString("shareTitle");
            // JSON keys and bean fields differ here: shareText fills shareContent and shareImg
            // fills sharePic, so renaming either side needs care.
            bean.shareContent = object.optString("shareText");
            bean.sharePic = object.optString("shareImg");
            bean.shareUrl = object.optString("shareUrl");
            bean.collected = object.optString("collected");
            bean.cate_id = object.optString("cate_id");
            // When "rows" holds an array, optString gives its JSON text, which is why the same
            // string can be stored and then handed to parseArray.
            String rows = object.optString("rows");
            bean.rows = rows;
            MyLogUtil.showLog("品牌商品   "+rows);
            List<GoodsBean> goodsBeans = JSON.parseArray(rows,GoodsBean.class);
            // goodsBeans may be null, which the check below accounts for; the bean stores whatever
            // parseArray returned.
            bean.goodsBeans = goodsBeans;
            // The log fires only for a list that exists and is empty; a null list is not logged.
            if (null!=goodsBeans&& goodsBeans.isEmpty()){
                MyLogUtil.showLog("无品牌商品   ");
            }
            MyLogUtil.showLog("品牌商品   "+rows);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
