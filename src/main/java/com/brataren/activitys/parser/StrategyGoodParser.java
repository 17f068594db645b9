/*
 * Turns a strategy-goods JSON string into a GoneLueGoodBean, or returns null when parsing fails.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.data.GoneLueGoodBean;
import com.brataren.activitys.data.GoogLueGoodO;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyGoodParser implements GoogLueGoodO {

	@Override
	public GoneLueGoodBean initData(String value) {
		GoneLueGoodBean good = new GoneLueGoodBean();
		try {
			JSONObject object = new JSONObject(value);
			good.setTitle(object.optString("title"));
			good.setTaobao_price(MathUtils.formatTo1Decimal(object.optString("taobao_price")));
			good.setPict_url(object.optString("pict_url"));
			good.setId(object.optString("id"));
			// Unlike the optString reads, getString throws when show_type or max_superMoney is
			// missing. The partly filled bean is then dropped, and null is returned.
			good.setShow_type(object.getString("show_type"));
			good.setMax_superMoney(object.getString("max_superMoney"));

			// endMoney is computed from the raw taobao_price text, not from the one-decimal value
			// stored above.
			good.setEndMoney(MathUtils.MathSub(object.optString("taobao_price"), object.getString("max_superMoney")));
		} catch (JSONException e) {
			MyLogUtil.showLog("攻略商品解析出错" + e.toString());
			return null;
		}
		return good;

	}

}
