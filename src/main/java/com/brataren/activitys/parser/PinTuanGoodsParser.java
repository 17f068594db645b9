/*
 * Builds a PinTuanGoodsBean for a group product from JSON, computing the group price from the item
 * price minus a discount read from a nested promotion object. Prices are passed through
 * MathUtils.formatTo1Decimal before being stored.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.PinTuanGoodsO;
import com.brataren.activitys.data.PinTuanGoodsBean;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PinTuanGoodsParser implements PinTuanGoodsO{

	@Override
	public PinTuanGoodsBean getPinTuanGoods(String s) {
		PinTuanGoodsBean pinTuanGoodsBean = new PinTuanGoodsBean();
		try {
			JSONObject json = new JSONObject(s);
			String goodid = json.optString("id","0");
			String title = json.optString("title","title");
			String price = json.optString("taobao_price","0");
			String pict_url = json.optString("pict_url","pict_url");
			String tb_detail = json.optString("tb_detail","tb_detail");
			String small_images = json.optString("small_images","small_images");
			String tuan_num = json.optString("tuan_num","tuan_num");
			String num_iid = json.optString("num_iid","num_iid");
			// promotion is mandatory: getJSONObject throws when it is absent or not an object, and
			// the method then logs and returns null instead of a bean without a group price.
			JSONObject promotion = json.getJSONObject("promotion");
			String money = promotion.optString("money","0");
			// tuanPrice is computed from the raw strings, before formatting; price and money each
			// default to 0 when missing.
			String tuanPrice = MathUtils.MathSub1Decimal(price, money);

			pinTuanGoodsBean.setId(goodid);
			pinTuanGoodsBean.setNum_iid(num_iid);
			pinTuanGoodsBean.setTaobao_price(MathUtils.formatTo1Decimal(price));
			pinTuanGoodsBean.setPict_url(pict_url);
			pinTuanGoodsBean.setPinTuan_price(MathUtils.formatTo1Decimal(tuanPrice));
			pinTuanGoodsBean.setTb_detail(tb_detail);
			pinTuanGoodsBean.setSmall_images(small_images);
			pinTuanGoodsBean.setTuan_num(tuan_num);
			pinTuanGoodsBean.setTitle(title);
			pinTuanGoodsBean.setMoney(MathUtils.formatTo1Decimal(money));
			return pinTuanGoodsBean;
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("拼团商品数据解析出错"+e.toString());
			return null;
		}
	}

}
