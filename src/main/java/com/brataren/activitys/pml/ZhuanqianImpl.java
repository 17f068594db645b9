/*
 * Parses a JSON array of share entries into a list of ZhuanQianShareBean. Each entry may carry a
 * list of image strings and a list of goods parsed into ZhuanqianGoodBean. Unlike the other
 * parsers, this one does not return null: on a JSON error it returns the entries finished before
 * the failure. All fields are copied as strings.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.ZhuanqianInf;
import com.brataren.activitys.data.ZhuanQianShareBean;
import com.brataren.activitys.data.ZhuanqianGoodBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanqianImpl implements ZhuanqianInf {
    @Override
    public ArrayList<ZhuanQianShareBean> getZhuanQianShares(String rows) {
        // The list is created outside the try, so entries added before an exception are still
        // returned.
        ArrayList<ZhuanQianShareBean> zhuanQianShareBeans = new ArrayList<>();
        try {
            // Input that is not a JSON array throws here, and the result is an empty list.
            JSONArray array = new JSONArray(rows);
            for (int i = 0; i < array.length(); i++) {
                ZhuanQianShareBean shareBean = new ZhuanQianShareBean();
                JSONObject object = array.getJSONObject(i);
                // optJSONArray returns null when the key is absent or its value is not an array,
                // and those cases are handled by the null checks below.
                JSONArray img = object.optJSONArray("img");
                JSONArray goods_info = object.optJSONArray("goods_info");
                // The image list is assigned only for a present, non-empty array; otherwise
                // shareBean.img keeps its initial value.
                if (img!=null&&!img.equals("")&&img.length()!=0){
                    ArrayList<String> imgStr = new ArrayList<>();
                    for (int j = 0; j < img.length(); j++) {
                        String s = img.getString(j);
                        imgStr.add(s);
                    }
                    shareBean.img = imgStr;
                }
                // The goods list follows the same rule: it is filled only when goods_info is a
                // non-empty array.
                if (goods_info!=null&&!goods_info.equals("")&&goods_info.length()!=0){
                    ArrayList<ZhuanqianGoodBean> goodbeans = new ArrayList<>();
                    for (int j = 0; j < goods_info.length(); j++) {
                        // getJSONObject throws when an element is not an object, which ends the
                        // whole outer loop, not just this goods item.
                        JSONObject jsonObject = goods_info.getJSONObject(j);
                        ZhuanqianGoodBean bean = new ZhuanqianGoodBean();//goods_id,pict_url,zm_pay_price,status,link_url,shop_type,taobao_title,taobao_price
                        // Goods fields use optString without fallbacks, so missing keys become
                        // empty strings.
                        bean.goods_id = jsonObject.optString("goods_id");
                        bean.pict_url = jsonObject.optString("pict_url");
                        bean.zm_pay_price = jsonObject.optString("zm_pay_price");
                        bean.status = jsonObject.optString("status");
                        bean.link_url = jsonObject.optString("link_url");
                        bean.shop_type = jsonObject.optString("shop_type");
                        bean.taobao_title = jsonObject.optString("taobao_title");
                        bean.taobao_price = jsonObject.optString("taobao_price");
                        bean.super_money = jsonObject.optString("super_money");
                        goodbeans.add(bean);
                    }
                    shareBean.goodBeans = goodbeans;
                }

            // The scalar fields are set after the lists. The entry is added to the result only
            // once both lists have parsed, so a failed entry is never half-added.
            shareBean.addtime = object.optString("addtime");
            shareBean.share_num = object.optString("share_num");
            shareBean.text = object.optString("text");
            shareBean.id = object.optString("id");
            zhuanQianShareBeans.add(shareBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("赚钱商品错误"+e.toString());
        }
        return zhuanQianShareBeans;
    }
}
