/*
 * Fills the app-wide ConfigInfos held by MyApplication from an ads JSON object, dispatching each
 * entry of rows on its adsType. Results are written straight into that shared object instead of
 * being returned. Whatever reads ConfigInfos sees them after this call.
 */
package com.brataren.activitys.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.MyInterface.AllAdsInf;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.data.PopBean;

import java.util.ArrayList;

public class AdsParser implements AllAdsInf {

	@Override
	public void handleAds(JSONObject content) {
		ConfigInfos configInfos = MyApplication.getInstance().configInfos;
		JSONArray rows = content.getJSONArray("rows");// 得到广告区信息
		// A missing rows array ends the call before fulinew_fifty and popForm are touched.
		if (rows == null)
			return;

		configInfos.fulinew_fifty = content.getJSONObject("fulinew_fifty");
		JSONArray popForm=content.getJSONArray("popForm");

		for (int i = 0; i < rows.size(); i++) {
			JSONObject object = rows.getJSONObject(i);
			// Ad types not listed below are ignored.
			String type = object.getString("adsType");

			if (type.equals("index_guide")) {

				ArrayList<AdBean> index_guides = new ArrayList<AdBean>();
				JSONArray rows2 = object.getJSONArray("rows");
				for (int j = 0; j < rows2.size(); j++) {
					// Each element is turned back into JSON text and bound to AdBean by fastjson.
					String str = rows2.getString(j);
					AdBean adb = JSON.parseObject(str, AdBean.class);
					index_guides.add(adb);
				}
				configInfos.setIndex_guide(index_guides);

			} else if (type.equals("hengtiao")) {
				// 如果是横条 那就往广告中 添加
				AdBean ad = JSON.parseObject(object.toString(), AdBean.class);
				// The banner list is only appended to, never cleared here, so a second call adds
				// its banners after those from the first.
				if (configInfos.getAds() == null) {
					ArrayList<AdBean> beans = new ArrayList<AdBean>();
					beans.add(ad);
					configInfos.setAds(beans);
				} else {
					configInfos.getAds().add(ad);
				}

			} else if (type.equals("eleme_meituan")) {
				configInfos.eleme_meituan = JSON.parseArray(object.getString("rows"), AdBean.class);
				// the takeaway, cinema and ride links of the home entries
				MyApplication.getInstance().adBean = JSON.parseObject(object.toString(), AdBean.class);

			} else if (type.equals("jinribimai")) {

				configInfos.setJinribimai(JSON.parseObject(object.toString(), AdBean.class));

			} else if (type.equals("rexiaobang")) {
				configInfos.setRexiaobang(JSON.parseObject(object.toString(), AdBean.class));
			} else if (type.equals("highSquare")) {

				JSONArray rows2 = object.getJSONArray("rows");
				// An empty or absent list leaves the previous highSquare value in place.
				if (rows2 != null && rows2.size() > 0) {
					ArrayList<AdBean> mInfos = new ArrayList<AdBean>();
					for (int j = 0; j < rows2.size(); j++) {
						String str = rows2.getString(j);
						AdBean adb = JSON.parseObject(str, AdBean.class);
						mInfos.add(adb);
					}
					configInfos.highSquare=mInfos;

				}

			}

		}
		if(popForm != null && !popForm.isEmpty())
		{
			// Only the first popForm element is used.
			configInfos.setPopUpForm(JSON.parseObject(popForm.getString(0), PopBean.class));
		}

	}

}
