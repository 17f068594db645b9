/*
 * Parses comment and reply JSON into ConmnetBean and ReplyBean with org.json. The string overload
 * of initData only parses the text and passes the object to the JSONObject overload, which holds
 * the field mapping and can be called directly with an object already taken from an array. A parse
 * failure prints a stack trace, logs and returns null. Missing keys never fail, because every
 * field is read with optString or optInt.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.data.ConmnetBean;
import com.brataren.activitys.data.ReplyBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InitConment {
    /**
     * Returns null only when the text is not a JSON object, and a valid object always produces a
     * bean.
     */
    public ConmnetBean initData(String row) {
        try {
            JSONObject jsonObject1=new JSONObject(row);
            ConmnetBean conmnetBean=initData(jsonObject1);
            return conmnetBean;
        }catch (JSONException e){
            e.printStackTrace();
            MyLogUtil.showLog("品论数据解析出错"+e.toString());
            return null;
        }
    }

    /**
     * Declares no JSONException because the opt methods do not throw. A missing string key gives
     * an empty string and a missing int key gives 0.
     */
    public ConmnetBean initData(JSONObject jsonObject) {
        ConmnetBean conmnetBean=new ConmnetBean();
        conmnetBean.content         = jsonObject.optString("content");
        conmnetBean.count           = jsonObject.optString("count");
        conmnetBean.vip_level_str   = jsonObject.optString("vip_level_str");
        conmnetBean.date            = jsonObject.optString("date");
        conmnetBean.ddusername      = jsonObject.optString("ddusername");
        conmnetBean.essay_id        = jsonObject.optString("essay_id");
        conmnetBean.avatar_url      = jsonObject.optString("avatar_url");
        // optInt also accepts numeric strings, so "comment_type":"2" gives 2, while a non-numeric
        // value gives 0.
        conmnetBean.comment_type    = jsonObject.optInt("comment_type");
        conmnetBean.sensitive       = jsonObject.optInt("sensitive");
        conmnetBean.argued_id       = jsonObject.optInt("argued_id");
        conmnetBean.reply_uid       = jsonObject.optInt("reply_uid");
        conmnetBean.sensitive       = jsonObject.optInt("sensitive");
        conmnetBean.owner_id        = jsonObject.optString("owner_id");
        conmnetBean.id              = jsonObject.optString("id");
        conmnetBean.uid             = jsonObject.optString("uid");
        return conmnetBean;
    }

    /**
     * Unlike ConmnetBean, the reply stores reply_uid as a string and adds name, cname, comment_id
     * and difference.
     */
    public ReplyBean initDataReply(String replay) {
        try {
            JSONObject jsonObject1=new JSONObject(replay);
            ReplyBean conmnetBean=new ReplyBean();
            conmnetBean.content         = jsonObject1.optString("content");
            conmnetBean.date            = jsonObject1.optString("date");
            conmnetBean.name            = jsonObject1.optString("name");
            conmnetBean.uid             = jsonObject1.optString("uid");
            conmnetBean.sensitive       = jsonObject1.optInt("sensitive");
            conmnetBean.avatar_url      = jsonObject1.optString("avatar_url");
            conmnetBean.difference      = jsonObject1.optInt("difference");
            conmnetBean.date            = jsonObject1.optString("date");
            conmnetBean.cname           = jsonObject1.optString("cname");
            conmnetBean.comment_id      = jsonObject1.optString("comment_id");
            conmnetBean.reply_uid       = jsonObject1.optString("reply_uid");
            conmnetBean.essay_id        = jsonObject1.optString("essay_id");
            conmnetBean.owner_id        = jsonObject1.optString("owner_id");
            conmnetBean.id              = jsonObject1.optString("id");
            return conmnetBean;
        }catch (JSONException e){
            e.printStackTrace();
            MyLogUtil.showLog("品论数据解析出错"+e.toString());
            return null;
        }

    }
}
