/*
 * Maps a brand JSON object string onto a PinPaiBean, field by field. Every read uses optString
 * without a fallback, so an absent key becomes an empty string. Only input that is not a JSON
 * object makes the constructor throw, which leads to a log line and a null result.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.PinPaiInf;
import com.brataren.activitys.data.PinPaiBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PinPaiImpl implements PinPaiInf {
    @Override
    public PinPaiBean initData(String response) {
        try {
            // The bean is created inside the try, so a partly filled bean never escapes when
            // parsing fails.
            PinPaiBean bean = new PinPaiBean();
            JSONObject obj = new JSONObject(response);
            bean.setId(obj.optString("id"));
            bean.setLogo(obj.optString("logo"));
            bean.setEnd_day(obj.optString("end_day"));
            bean.setCate_id(obj.optString("cate_id"));
            bean.setPcbrand(obj.optString("pcbrand"));
            bean.setBrandname(obj.optString("brandname"));
            bean.setShop_name(obj.optString("shop_name"));
            bean.setFanli(obj.optString("fanli"));
            bean.setZhekou(obj.optString("zhekou"));
            // min_flbl and max_flbl are stored as raw strings; nothing here parses or checks them
            // as numbers.
            bean.setMin_flbl(obj.optString("min_flbl"));
            bean.setMax_flbl(obj.optString("max_flbl"));
            bean.setIs_new(obj.optString("is_new"));
            bean.setSharePic(obj.optString("sharePic"));
            bean.setShareTitle(obj.optString("shareTitle"));
            bean.setShareText(obj.optString("shareText"));
            bean.setYouhui(obj.optString("youhui"));
            return bean;
        } catch (JSONException e) {
            MyLogUtil.showLog("品牌数据解析出错"+e.toString());
        }
        return null;
    }
}
