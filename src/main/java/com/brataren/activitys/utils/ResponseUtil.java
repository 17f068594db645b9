package com.brataren.activitys.utils;

import android.os.Bundle;

import com.brataren.activitys.data.LipeiResponseBean;
import com.brataren.activitys.data.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON string held under the "response" key of a Bundle into result beans, returning null
 * and logging whenever the JSON is malformed or a required key is absent.
 */
public class ResponseUtil {

	/**
	 * jsonObject的解析
	 * 
	 * @param requset
	 * @return 生成的bean
	 */
	public static ResponseBean getResponseBean(Bundle requset) {

		JSONObject response = null;
		String error = null;
		String info = null;
		try {
			// The Bundle must hold the response under the key "response".
			response = new JSONObject(requset.getString("response"));
			// getString throws JSONException when "error" or "info" is missing, which skips to the
			// catch and yields null.
			error = response.getString("error");
			MyLogUtil.showLog("error------->" + error);
			info = response.getString("info");
			MyLogUtil.showLog("info------->" + info);
			ResponseBean responseBean = new ResponseBean();
			responseBean.setError(error);
			responseBean.setInfo(info);

			return responseBean;
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("responseBean出错" + e.toString());
		}

		return null;

	}
	/**
	 * jsonObject的解析
	 * 
	 * @param requset
	 * @return 生成的bean
	 */
	public static ResponseBean getResponseBean(Bundle requset, String str) {

		JSONObject response = null;
		String error = null;
		String info = null;
		try {
			response = new JSONObject(requset.getString("response"));
			error = response.getString("error");
			MyLogUtil.showLog("error------->" + error);
			info = response.getString("info");
			// The extra field named by str is required too; if it is absent the whole parse fails
			// and null is returned.
			String otherInfo = response.getString(str);
			MyLogUtil.showLog("info------->" + info);
			ResponseBean responseBean = new ResponseBean();
			responseBean.setError(error);
			responseBean.setInfo(info);
			responseBean.setOtherInfo(otherInfo);

			return responseBean;
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("responseBean出错" + e.toString());
		}

		return null;

	}

	/**
	 * 理赔申请返回的数据解析
	 * 
	 * @param requset
	 * @return 生成的bean
	 */
	public static LipeiResponseBean getLiPeiResponseBean(Bundle requset) {

		JSONObject response = null;
		String error = null;
		String info = null;
		String id = null;
		try {
			response = new JSONObject(requset.getString("response"));
			error = response.getString("error");
			info = response.getString("info");
			// The "is_reload" value is held in id and stored with setIs_reload; a missing
			// "is_reload" makes the method return null.
			id = response.getString("is_reload");
			LipeiResponseBean lipeiResponseBean = new LipeiResponseBean();
			lipeiResponseBean.setError(error);
			lipeiResponseBean.setInfo(info);
			lipeiResponseBean.setIs_reload(id);

			return lipeiResponseBean;
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("responseBean出错" + e.toString());
		}

		// Reached only after a JSONException, so callers must handle a null bean.
		return null;

	}

}
