/*
 * Maps a brand JSON object to a PinPaiBean through the PinPaiInf interface, copying sixteen string
 * fields by key and returning null when the text is not valid JSON.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.PinPaiInf;
import com.brataren.activitys.data.PinPaiBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PinPaiParser implements PinPaiInf {

	@Override
	public PinPaiBean initData(String s) {
		try {
			PinPaiBean pinPaiBean =new PinPaiBean();
			JSONObject json = new JSONObject(s);
			// optString without a fallback turns a missing key into an empty string, so every
			// field is non-null after a successful parse; only the JSONObject constructor can
			// reach the catch.
			pinPaiBean.setId(json.optString("id"));
			pinPaiBean.setLogo(json.optString("logo"));
			pinPaiBean.setEnd_day(json.optString("end_day"));
			pinPaiBean.setCate_id(json.optString("cate_id"));
			pinPaiBean.setPcbrand(json.optString("pcbrand"));
			pinPaiBean.setBrandname(json.optString("brandname"));
			pinPaiBean.setShop_name(json.optString("shop_name"));
			pinPaiBean.setFanli(json.optString("fanli"));
			pinPaiBean.setZhekou(json.optString("zhekou"));
			pinPaiBean.setMin_flbl(json.optString("min_flbl"));
			pinPaiBean.setMax_flbl(json.optString("max_flbl"));
			pinPaiBean.setIs_new(json.optString("is_new"));
			pinPaiBean.setSharePic(json.optString("sharePic"));
			pinPaiBean.setShareTitle(json.optString("shareTitle"));
			pinPaiBean.setShareText(json.optString("shareText"));
			pinPaiBean.setYouhui(json.optString("youhui"));
			return pinPaiBean;
		} catch (JSONException e) {
			MyLogUtil.showLog("品牌数据解析出错"+e.toString());
			return null;
		}
	}

}
