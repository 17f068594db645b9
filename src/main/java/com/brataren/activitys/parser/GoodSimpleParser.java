/*
 * Maps a product JSON object to a GoodSimpleBean through the InitGoodBean interface; the other
 * three interface methods return null without reading their input.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.InitGoodBean;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodSimpleBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodSimpleParser implements InitGoodBean{
	
	@Override
	public GoodSimpleBean getGoodSimple(String jsondata) {
		JSONObject json;
		// Stays null unless the JSON text parses, since new JSONObject is the only call in the try
		// block that can throw, so a bad string yields null.
		GoodSimpleBean good=null;
		try {
			json = new JSONObject(jsondata);
			good = new GoodSimpleBean();
			good.pict_url=json.optString("pict_url");
			// The bean's zm_price is filled from the zm_pay_price key.
			good.zm_price=json.optString("zm_pay_price");
			// zmspm is assigned only when the key exists; otherwise the field keeps whatever value
			// GoodSimpleBean gives it.
			if (json.has("zmspm")) {
				good.zmspm=json.optString("zmspm","0");
			}
			good.taobao_price=json.optString("taobao_price");
			good.goods_id=json.optString("goods_id");
			good.status=json.optString("status");
			good.goods_type=json.optString("goods_type");
			
			good.money_str=json.optString("money_str");
			good.quan_money=json.optString("quan_money");
			good.num_iid=json.optString("num_iid");
			good.shop_type=json.optString("shop_type");
			good.taobao_title=json.optString("taobao_title");
		} catch (JSONException e) {
			MyLogUtil.showLog("商品解析出错"+e.toString());
		}
		return good;
	}
	@Override
	public CollectGood getCollectGood(String s) {
		return null;
	}
	@Override
	public GoodNewBean getGoodNew(String s) {
		return null;
	}
	@Override
	public GoodsBean initData(String s) {
		return null;
	}
	
}
