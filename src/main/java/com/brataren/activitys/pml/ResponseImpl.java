/*
 * Extracts a single goods item from a response whose goods data sits in a nested "rows" object. It
 * fills a GoodsBean field by field with fallbacks and returns it through the Object-typed
 * initObject of ResponseBean.initDataIm, so callers must cast the result to GoodsBean. When the
 * JSON is malformed or "rows" is missing, it logs and returns null.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseImpl implements ResponseBean.initDataIm {
    @Override
    public Object initObject(String response) {
        try {
            JSONObject info = new JSONObject(response);
            GoodsBean bean = new GoodsBean();
            // getJSONObject throws when "rows" is absent or is not an object, for example an
            // array, so that response parses to null.
            JSONObject rows = info.getJSONObject("rows");
            // A missing click_url2 is replaced by a fixed address string, so the bean always
            // carries a non-empty click URL.
            String click_url2 = rows.optString("click_url2","www.mall.example");
            bean.setClick_url2(click_url2);
            String pict_url = rows.optString("pict_url","pict_url");
            bean.setPict_url(pict_url);
            String taobao_price = rows.optString("taobao_price","0");
            bean.setTaobao_price(taobao_price);
            String shop_type = rows.optString("shop_type","0");
            bean.setShop_type(shop_type);
            String fanli_money = rows.optString("fanli_money","0");
            bean.setFanli_money(fanli_money);
            String goods_id = rows.optString("goods_id","0");
            bean.setGoods_id(goods_id);
            String shareText = rows.optString("shareText","shareText");
            bean.setShareText(shareText);
            String shareTitle = rows.optString("shareTitle","shareTitle");
            bean.setShareTitle(shareTitle);
            String num_iid = rows.optString("num_iid","0");
            bean.setNum_iid(num_iid);
            // goods_type defaults to "1", unlike the ids and prices, which default to "0".
            String goods_type = rows.optString("goods_type","1");
            bean.setGoods_type(goods_type);
            // money_str and super_url default to empty strings, so callers can test for emptiness
            // instead of null.
            String money_str = rows.optString("money_str","");
            bean.setMoney_str(money_str);
            String super_url = rows.optString("super_url","");
            bean.setSuper_url(super_url);

            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("单品信息解析异常"+e.toString());
        }
        return null;
    }
}
