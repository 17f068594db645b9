/*
 * Turns one goods JSON object string into a NewPersonGoodsBean. Each field is read with optString
 * and a fallback, and the fields are copied onto the bean. It also derives endMoney from
 * taobao_price and super_money through MathUtils.MathSub. Malformed JSON is logged and yields
 * null, so callers must check for null before using the result.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.NewPersonGoodInf;
import com.brataren.activitys.data.NewPersonGoodsBean;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPersonGoodImpl implements NewPersonGoodInf {
    @Override
    public NewPersonGoodsBean getNewPersonGoods(String response) {
        // The bean is created before the try, but it is returned only on success; any parse
        // failure falls through to the final return of null.
        NewPersonGoodsBean bean = new NewPersonGoodsBean();
        try {
            JSONObject response1 = new JSONObject(response);
            JSONObject response_json = response1;
            // optString returns the fallback when the key is absent. Many fallbacks repeat the key
            // name, so a missing title arrives as the literal text "title" rather than an empty
            // string.
            String title = response_json.optString("title","title");
            // Money fields fall back to "0" so that MathSub always receives numeric-looking text;
            // with both keys missing it is called with "0" and "0".
            String taobao_price = response_json.optString("taobao_price","0");
            // This read has no fallback, so an absent pict_url becomes an empty string.
            String pict_url = response_json.optString("pict_url");
            String goods_id = response_json.optString("goods_id","goods_id");
            String is_baokuan = response_json.optString("is_baokuan","is_baokuan");
            String shareTitle = response_json.optString("shareTitle","shareTitle");
            String shareText = response_json.optString("shareText","shareText");
            String show_type = response_json.optString("show_type","show_type");
            String num_iid = response_json.optString("num_iid","num_iid");
            String money_str = response_json.optString("money_str","money_str");
            String H5_clickUrl = response_json.optString("H5_clickUrl","H5_clickUrl");
            String super_url = response_json.optString("super_url","super_url");
            String super_money = response_json.optString("super_money","0");
            String goods_type = response_json.optString("goods_type","0");
            String click_url2 = response_json.optString("click_url2","click_url2");
            String shop_type = response_json.optString("shop_type","0");
            String goods_link = response_json.optString("goods_link","0");
            // endMoney is computed only from the raw strings read above; the bean never computes
            // it on its own.
            String endMoney = MathUtils.MathSub(taobao_price,super_money);
            bean.setTitle(title);
            bean.setTaobao_price(taobao_price);
            bean.setPict_url(pict_url);
            bean.setGoods_id(goods_id);
            bean.setIs_baokuan(is_baokuan);
            bean.setShareTitle(shareTitle);
            bean.setGoods_link(goods_link);
            bean.setShareText(shareText);
            bean.setShow_type(show_type);
            bean.setNum_iid(num_iid);
            bean.setMoney_str(money_str);
            bean.setH5_clickUrl(H5_clickUrl);
            bean.setSuper_url(super_url);
            bean.setSuper_money(super_money);
            bean.setEndMoney(endMoney);
            bean.setShop_type(shop_type);
            bean.setClick_url2(click_url2);
            bean.setGoods_type(goods_type);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("新人免单商品解析出错"+e.toString());
        }
        return null;
    }
}
