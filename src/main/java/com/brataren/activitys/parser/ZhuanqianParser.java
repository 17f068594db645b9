/*
 * Parses a JSON array of share entries into a list of ZhuanQianShareBean. Each entry carries text
 * fields plus an optional list of image strings and an optional list of ZhuanqianGoodBean
 * products. On a JSON error it logs and returns the entries finished before the failure, so a bad
 * top-level string gives an empty list rather than null.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.ZhuanqianInf;
import com.brataren.activitys.data.ZhuanQianShareBean;
import com.brataren.activitys.data.ZhuanqianGoodBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanqianParser implements ZhuanqianInf {
	@Override
	public ArrayList<ZhuanQianShareBean> getZhuanQianShares(String s) {
		JSONArray sharesArray;
		ArrayList<ZhuanQianShareBean> shareBeans = new ArrayList<>();
		try {
			sharesArray = new JSONArray(s);
			// Entries are appended only after all their fields are read, so an exception mid-entry
			// drops that entry. With three entries where the second holds a non-object in
			// goods_info, the result has one bean.
			for (int j = 0; j < sharesArray.length(); j++) {
				ZhuanQianShareBean shareBean = new ZhuanQianShareBean();
				JSONObject shareJson = sharesArray.getJSONObject(j);
				// optJSONArray gives null when the key is missing or its value is not an array;
				// the checks below then skip filling that list.
				JSONArray img = shareJson.optJSONArray("img");
				JSONArray goods_info = shareJson.optJSONArray("goods_info");
				if (img == null || img.equals("") || img.length() == 0) {
					
				}else {
					ArrayList<String> imgs = new ArrayList<String>();
					for (int i = 0; i < img.length(); i++) {
						String string = img.getString(i);
						imgs.add(string);
					}
					shareBean.img = imgs;
				}
				if (goods_info ==null||goods_info.equals("") || goods_info.length() == 0) {
					
				}else {
					// Each product takes its fields with optString, so missing keys become empty
					// strings; only a non-object element makes getJSONObject throw.
					ArrayList<ZhuanqianGoodBean> goodBeans = new ArrayList<ZhuanqianGoodBean>();
					for (int i = 0; i < goods_info.length(); i++) {
						JSONObject jsonObject = goods_info.getJSONObject(i);
						ZhuanqianGoodBean goodBean = new ZhuanqianGoodBean();
						goodBean.goods_id=jsonObject.optString("goods_id");
						goodBean.pict_url=jsonObject.optString("pict_url");
						goodBean.zm_pay_price=jsonObject.optString("zm_pay_price");
						goodBean.status=jsonObject.optString("status");
						goodBean.link_url=jsonObject.optString("link_url");
						goodBean.shop_type=jsonObject.optString("shop_type");
						goodBean.taobao_title=jsonObject.optString("taobao_title");
						goodBean.taobao_price=jsonObject.optString("taobao_price");
						goodBean.super_money=jsonObject.optString("super_money");
						goodBeans.add(goodBean);
					}
					shareBean.goodBeans = goodBeans;
				}
				shareBean.addtime = shareJson.optString("addtime");
				shareBean.share_num = shareJson.optString("share_num");
				shareBean.text = shareJson.optString("text");
				shareBean.id = shareJson.optString("id");
				shareBeans.add(shareBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("赚钱商品错误"+e.toString());
		}
		
		return shareBeans;
	}

}
