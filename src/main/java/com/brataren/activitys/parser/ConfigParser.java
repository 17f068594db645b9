/*
 * Builds a new ConfigInfos from the configuration JSON. It reads the structure with org.json and
 * binds nested entries such as start and power to AdBean through fastjson. Any JSONException,
 * including a missing webSet or a category without cate_name or id, makes the whole result null.
 */
package com.brataren.activitys.parser;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.ConfigInfosInf;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser implements ConfigInfosInf {

	@Override
	public ConfigInfos getConfigInfos(String value) {
		try {
			JSONObject object = new JSONObject(value);
			ConfigInfos configInfos=new ConfigInfos();
			JSONObject webSet = object.getJSONObject("webSet");
			
			// Defaults to "0" when absent, while hasNewGoods falls back to an empty string.
			configInfos.userCenterShowMakeMoney=webSet.optString("userCenterShowMakeMoney","0");
			configInfos.hasNewGoods=webSet.optString("hasNewGoods");
			
			if (object.has("start")) {
				configInfos.setStart(JSON.parseObject(object.getString("start"), AdBean.class));
			}

			if (object.has("cates")) {
				JSONArray cates = object.getJSONArray("cates");
				ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
				for (int i = 0; i < cates.length(); i++) {
					// Each category becomes a map with the keys cate and id. For example,
					// {cate_name:"A", id:"3"} gives {cate=A, id=3}.
					Map<String, String> cate = new HashMap<String, String>();
					cate.put("cate", cates.getJSONObject(i).getString("cate_name"));
					cate.put("id", cates.getJSONObject(i).getString("id"));
					arrayList.add(cate);
				}
				configInfos.arrayList=arrayList;
			}

			if (webSet.has("shareWebSite")) {

				configInfos.shareWebSite= webSet.optString("shareWebSite");
			}
			// Set to "1" first so that it keeps this value when updateStatus is absent.
			configInfos.setUpdateRows("1");
			if (object.has("updateStatus")) {
				configInfos.setUpdateRows(object.getString("updateStatus"));
			}

			if (object.has("power")) {
				configInfos.setPower(JSON.parseArray(object.getString("power"), AdBean.class));
			}
			return configInfos;

		} catch (JSONException e) {

			MyLogUtil.showLog("配置信息解析出错" + e.toString());
		}

		return null;
	}

}
