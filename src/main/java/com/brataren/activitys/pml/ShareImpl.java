/*
 * Holds three independent parsers for share payloads that arrive as JSON strings, and they share
 * no state. Each reads channel, title, content, pic and url with fallbacks. The goods variant adds
 * num_iid, goods_type and goods_id; the brand variant adds type and id; the plain variant
 * optionally copies a callback id and background text. Each one prints and logs malformed JSON and
 * returns null.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.data.ShareBean;
import com.brataren.activitys.data.ShareGoodsBean;
import com.brataren.activitys.data.ShareInterface;
import com.brataren.activitys.data.SharePinpaiBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareImpl implements ShareInterface {
    /**
     * Builds the plain ShareBean; callBackId and backgroundTxt are optional keys that are copied
     * only when present.
     */
    @Override
    public ShareBean initShareBean(String share) {
        try {
            JSONObject obj = new JSONObject(share);
            // channel falls back to "0", while the text fields fall back to their own key names,
            // such as "title" for a missing title.
            String channel = obj.optString("channel","0");
            String title = obj.optString("title","title");
            String content = obj.optString("content","content");
            String pic = obj.optString("pic","pic");
            String url = obj.optString("url","url");
            // Presence is checked with has() before any reads, so an absent key leaves that bean
            // field at whatever ShareBean starts with rather than overwriting it with an empty
            // string.
            boolean aBoolean = obj.has("callBackId");
            boolean backGud = obj.has("backgroundTxt");
            ShareBean bean = new ShareBean();
            bean.setTitle(title);
            if (aBoolean){
                // No fallback is needed because the key's presence was already confirmed.
                String callbackId = obj.optString("callBackId");
                bean.setCallBack(callbackId);
            }
            if (backGud){
                String backgroundTxt = obj.optString("backgroundTxt");
                bean.setBackgroundTxt(backgroundTxt);
            }

            // The remaining setters run after the optional fields; their order does not matter
            // because each sets a separate field.
            bean.setChannel(channel);
            bean.setContent(content);
            bean.setPic(pic);
            bean.setUrl(url);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("h5交互 分享json出错"+e.toString());
        }
        return null;
    }

    /**
     * Builds a ShareGoodsBean. It reads the same base fields as initShareBean plus the goods
     * identifiers, but it has no optional keys.
     */
    @Override
    public ShareGoodsBean initShareGoodsBean(String share) {
        try {
            JSONObject obj = new JSONObject(share);
            String channel = obj.optString("channel","0");
            String title = obj.optString("title","title");
            String content = obj.optString("content","content");
            String pic = obj.optString("pic","pic");
            // The identifier fallbacks echo their key names, so a missing num_iid arrives as the
            // text "num_iid" rather than as an empty string.
            String num_iid = obj.optString("num_iid","num_iid");
            String goods_type = obj.optString("goods_type","goods_type");
            String goods_id = obj.optString("goods_id","goods_id");
            String url = obj.optString("url","url");
            ShareGoodsBean bean = new ShareGoodsBean();
            bean.setTitle(title);
            bean.setChannel(channel);
            bean.setContent(content);
            bean.setPic(pic);
            bean.setUrl(url);
            bean.setNum_iid(num_iid);
            bean.setGoods_id(goods_id);
            bean.setGoods_type(goods_type);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("h5交互 分享json出错"+e.toString());
        }
        return null;
    }

    /**
     * Builds a SharePinpaiBean from the same base fields plus type and id, and it uses the same
     * fallback pattern.
     */
    @Override
    public SharePinpaiBean initSharePinpaiBean(String share) {
        try {
            JSONObject obj = new JSONObject(share);
            String channel = obj.optString("channel","0");
            String title = obj.optString("title","title");
            String content = obj.optString("content","content");
            String pic = obj.optString("pic","pic");
            // As elsewhere in this class, a missing type or id becomes its own key name.
            String type = obj.optString("type","type");
            String id = obj.optString("id","id");
            String url = obj.optString("url","url");
            SharePinpaiBean bean = new SharePinpaiBean();
            bean.setTitle(title);
            bean.setChannel(channel);
            bean.setContent(content);
            bean.setPic(pic);
            bean.setUrl(url);
            bean.setId(id);
            bean.setType(type);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("h5交互 分享json出错"+e.toString());
        }
        return null;
    }
}
