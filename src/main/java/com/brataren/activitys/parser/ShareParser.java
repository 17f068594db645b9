/*
 * Reads share requests given as JSON text and builds one of three share beans: a plain share, a
 * product share or a brand share. Each method parses the text and fills the common fields
 * (channel, title, content, pic, url) plus its own extras. On invalid JSON it logs and returns
 * null.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.data.ShareBean;
import com.brataren.activitys.data.ShareGoodsBean;
import com.brataren.activitys.data.ShareInterface;
import com.brataren.activitys.data.SharePinpaiBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareParser implements ShareInterface {

    @Override
    public ShareBean initShareBean(String data) {

        try {
            JSONObject status_json = new JSONObject(data);

            // Missing keys fall back to fixed strings: channel to 0, and title, content, pic and
            // url to their own key names.
            String channel = status_json.optString("channel","0");
            String title = status_json.optString("title","title");
            String content = status_json.optString("content","content");
            String pic = status_json.optString("pic","pic");
            String url = status_json.optString("url","url");
            // Presence is checked with has so that callBackId and backgroundTxt are set only when
            // sent; when they are absent, the bean's own values for those fields stay untouched.
            boolean hasCallBack = status_json.has("callBackId");
            boolean  hasBackground =
                    status_json.has("backgroundTxt");
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);

            if (hasCallBack) shareBean.setCallBack(status_json.optString("callBackId"));
            if (hasBackground) shareBean.setBackgroundTxt(status_json.optString("backgroundTxt"));
            shareBean.setChannel(channel);
            shareBean.setContent(content);
            shareBean.setPic(pic);
            shareBean.setUrl(url);
            return shareBean;
        } catch (JSONException e) {
            e.printStackTrace();
            // All three methods log the same message text, so the printed stack trace is what
            // shows which method failed.
            MyLogUtil.showLog("h5交互 分享json出错" + e.toString());
            return null;
        }
    }

    @Override
    public ShareGoodsBean initShareGoodsBean(String data) {
        try {
            JSONObject json = new JSONObject(data);

            String channel = json.optString("channel","0");
            String title = json.optString("title","title");
            String content = json.optString("content","content");
            String pic = json.optString("pic","pic");
            // Besides the common fields, a product share carries num_iid, goods_type and goods_id,
            // each defaulting to its key name when missing.
            String num_iid = json.optString("num_iid","num_iid");
            String goods_type = json.optString("goods_type","goods_type");
            String goods_id = json.optString("goods_id","goods_id");
            String url = json.optString("url","url");
            ShareGoodsBean shareGoodsBean = new ShareGoodsBean();
            shareGoodsBean.setTitle(title);
            shareGoodsBean.setChannel(channel);
            shareGoodsBean.setContent(content);
            shareGoodsBean.setPic(pic);
            shareGoodsBean.setUrl(url);
            shareGoodsBean.setNum_iid(num_iid);
            shareGoodsBean.setGoods_id(goods_id);
            shareGoodsBean.setGoods_type(goods_type);
            return shareGoodsBean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("h5交互 分享json出错" + e.toString());
            return null;
        }
    }

    @Override
    public SharePinpaiBean initSharePinpaiBean(String data) {
        try {
            JSONObject json = new JSONObject(data);

            String channel = json.optString("channel","0");
            String title = json.optString("title","title");
            String content = json.optString("content","content");
            String pic = json.optString("pic","pic");
            // A brand share adds type and id, which likewise fall back to their key names; channel
            // defaults to 0 as in the other two methods.
            String type = json.optString("type","type");
            String id = json.optString("id","id");
            String url = json.optString("url","url");
            SharePinpaiBean sharePinpaiBean = new SharePinpaiBean();
            sharePinpaiBean.setTitle(title);
            sharePinpaiBean.setChannel(channel);
            sharePinpaiBean.setContent(content);
            sharePinpaiBean.setPic(pic);
            sharePinpaiBean.setUrl(url);
            sharePinpaiBean.setId(id);
            sharePinpaiBean.setType(type);
            // No field set here is null after a successful parse, since every read uses optString
            // with a non-null fallback.
            return sharePinpaiBean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("h5交互 分享json出错" + e.toString());
            return null;
        }
    }


}
