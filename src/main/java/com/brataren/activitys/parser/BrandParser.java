/*
 * Turns a brand JSON string into a HomePinpaiBean. optString makes missing keys empty strings, so
 * only text that is not a JSON object gives null.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.data.GongLueO;
import com.brataren.activitys.data.HomePinpaiBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandParser implements GongLueO {
	@Override
	public HomePinpaiBean getGongLueImpl(String value) {
		try {
			JSONObject object = new JSONObject(value);
			HomePinpaiBean bean = new HomePinpaiBean();

			bean.show_type = object.optString("show_type");
			bean.cate_id = object.optString("cate_id");
			bean.id = object.optString("id");
			bean.intro = object.optString("intro");
			bean.logo = object.optString("logo");
			bean.shop_name = object.optString("shop_name");
			bean.image = object.optString("image");

			return bean;

		} catch (JSONException e) {
			MyLogUtil.showLog("首页品牌数据是错误" + e.toString());
			return null;
		}

	}

}
