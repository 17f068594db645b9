/*
 * Turns comment and reply JSON text into ConmnetBean and ReplyBean objects with org.json.
 * parseComment builds the JSONObject and hands field mapping to parseCommentObject, while
 * parseReply does both steps inline. Both log and return null when the text is not a valid JSON
 * object.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.data.ConmnetBean;
import com.brataren.activitys.data.ReplyBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser {
	/**
	 * 品论数据解析
	 */
	public ConmnetBean parseComment(String jsonstr){
		try {
			// A JSONException can only come from the constructor here, since parseCommentObject
			// reads every field with opt calls that do not throw.
			return parseCommentObject(new JSONObject(jsonstr));
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("品论数据解析出错"+e.toString());
			return null;
		}
	}
	
	public ConmnetBean parseCommentObject(JSONObject json){
		ConmnetBean conmnetBean=new ConmnetBean();
		conmnetBean.content=json.optString("content");
		conmnetBean.count=json.optString("count");
		conmnetBean.vip_level_str=json.optString("vip_level_str");
		conmnetBean.date=json.optString("date");
		conmnetBean.ddusername=json.optString("ddusername");
		conmnetBean.essay_id=json.optString("essay_id");
		conmnetBean.avatar_url=json.optString("avatar_url");
		// optInt yields 0 when a key is missing or its value can't be read as a number, so
		// comment_type, argued_id and reply_uid default to 0.
		conmnetBean.comment_type=json.optInt("comment_type");
		conmnetBean.sensitive=json.optInt("sensitive");
		conmnetBean.argued_id=json.optInt("argued_id");
		conmnetBean.reply_uid=json.optInt("reply_uid");
		conmnetBean.sensitive=json.optInt("sensitive");
		conmnetBean.owner_id=json.optString("owner_id");
		conmnetBean.id=json.optString("id");
		conmnetBean.uid=json.optString("uid");
		return conmnetBean;
	}
	
	
	/**
	 * 品论数据解析
	 */
	public ReplyBean parseReply(String jsonstr){
		try {
			JSONObject json=new JSONObject(jsonstr);
			ReplyBean reply=new ReplyBean();
			reply.content=json.optString("content");
			reply.date=json.optString("date");
			reply.name=json.optString("name");
			reply.uid=json.optString("uid");
			reply.sensitive=json.optInt("sensitive");
			reply.avatar_url=json.optString("avatar_url");
			reply.difference=json.optInt("difference");
			reply.date=json.optString("date");
			reply.cname=json.optString("cname");
			reply.comment_id=json.optString("comment_id");
			// Unlike ConmnetBean, the reply keeps reply_uid as a string, so a missing key gives an
			// empty string rather than 0.
			reply.reply_uid=json.optString("reply_uid");
			reply.essay_id=json.optString("essay_id");
			reply.owner_id=json.optString("owner_id");
			reply.id=json.optString("id");
			return reply;
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("品论数据解析出错"+e.toString());
			return null;
		}
	}
}
