/*
 * Parses a brand page JSON object into a PinpaiNewBean, copying its string fields and turning the
 * rows array into a list of GoodsBean with fastjson.
 */
package com.brataren.activitys.parser;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PinpaiNewParser implements PinPainNewInf {

	@Override
	public PinpaiNewBean getPinpaiNew(String s) {
		try {
			PinpaiNewBean pinpaiNewBean = new PinpaiNewBean();
			JSONObject json = new JSONObject(s);
			pinpaiNewBean.brandsType = json.optString("brandsType");
			pinpaiNewBean.id = json.optString("id");
			pinpaiNewBean.logo = json.optString("logo");
			pinpaiNewBean.image = json.optString("image");
			pinpaiNewBean.restTime = json.optString("restTime");
			pinpaiNewBean.intro = json.optString("intro");
			pinpaiNewBean.quan_str = json.optString("quan_str");
			pinpaiNewBean.promotion = json.optString("promotion");
			pinpaiNewBean.shareTitle = json.optString("shareTitle");
			// Keys and fields differ here: shareContent comes from shareText and sharePic from
			// shareImg.
			pinpaiNewBean.shareContent = json.optString("shareText");
			pinpaiNewBean.sharePic = json.optString("shareImg");
			pinpaiNewBean.shareUrl= json.optString("shareUrl");
			pinpaiNewBean.collected= json.optString("collected");
			pinpaiNewBean.cate_id= json.optString("cate_id");
			// optString returns the rows array as its JSON text, which is kept on the bean and
			// then handed to fastjson for typed parsing.
			String rows = json.optString("rows");
			pinpaiNewBean.rows = rows;
			MyLogUtil.showLog("品牌商品   "+pinpaiNewBean.rows);
			// Errors thrown by fastjson are its own unchecked exception type, not org.json's
			// JSONException, so this method's catch block does not catch them.
			List<GoodsBean> goodsBeans = JSON.parseArray(rows, GoodsBean.class);
			pinpaiNewBean.goodsBeans = goodsBeans;
			if (goodsBeans != null && goodsBeans.isEmpty()){
				MyLogUtil.showLog("无品牌商品   ");
			}
			MyLogUtil.showLog("品牌商品   "+rows);
			return pinpaiNewBean;
		} catch (JSONException e) {
			e.printStackTrace();

			return null;
		}
	}
}
