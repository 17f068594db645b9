/*
 * Converts a JSON object into a ZhongcaoBean, copying each field by key and then trimming the
 * comment field down to the text inside its first body element when one is present. Invalid JSON
 * is logged and yields null.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.ZhongcaoInterface;
import com.brataren.activitys.data.ZhongcaoBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhongcaoParser implements ZhongcaoInterface {
	
	@Override
	public ZhongcaoBean getZhongcao(String s) {
		JSONObject json;
		try {
			json = new JSONObject(s);
			ZhongcaoBean zhongcaoBean = new ZhongcaoBean();
			zhongcaoBean.cate_id=json.optString("cate_id");
			// commentcount is read from the comment_count key; the optInt fields (click_state,
			// status, type) default to 0 when missing.
			zhongcaoBean.commentcount=json.optString("comment_count");
			zhongcaoBean.content=json.optString("content");
			zhongcaoBean.cover=json.optString("cover");
			zhongcaoBean.ddusername=json.optString("ddusername");
			zhongcaoBean.avatar_url=json.optString("avatar_url");
			zhongcaoBean.click_state=json.optInt("click_state");
			zhongcaoBean.id=json.optString("id");
			zhongcaoBean.special_id=json.optString("special_id");
			zhongcaoBean.signature=json.optString("signature");
			zhongcaoBean.status=json.optInt("status");
			zhongcaoBean.uid=json.optString("uid");
			zhongcaoBean.sum=json.optString("sum");
			zhongcaoBean.title =json.optString("title");
			zhongcaoBean.time =json.optString("time");
			zhongcaoBean.total   =json.optString("total");
			zhongcaoBean.share=json.optString("share");
			zhongcaoBean.type=json.optInt("type");
			zhongcaoBean.comment=json.optString("comment");
			String comment = zhongcaoBean.comment;
			// keep only the part inside <body>...</body>
			if (comment.contains("<body>")) {
				// indexOf finds the first opening tag and the first closing tag after it.
				int start = comment.indexOf("<body>");
				// The search starts at start + 6, the length of the opening tag, so the closing
				// tag must follow it. For the comment "<p><body>hi</body>", start is 3, the
				// content begins at 9, end is 11, and the result is "hi".
				int end = comment.indexOf("</body>", start + 6);
				// An opening tag with no closing tag leaves the whole comment unchanged, tags
				// included.
				String substring = end < 0 ? comment : comment.substring(start+6, end);
				zhongcaoBean.comment = substring;
			}else {
				zhongcaoBean.comment = comment;
			}
		
			return zhongcaoBean;
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("种菜数据解析出错"+e.toString());
			return null;
		}
	}
}
