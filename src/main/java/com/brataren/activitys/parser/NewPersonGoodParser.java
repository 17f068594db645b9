/*
 * Converts one offer product from JSON into a NewPersonGoodsBean, reading each field with a
 * fallback and deriving endMoney from the price and super_money. Any org.json parse failure is
 * logged and turns into a null result.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.NewPersonGoodInf;
import com.brataren.activitys.data.NewPersonGoodsBean;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPersonGoodParser implements NewPersonGoodInf {


    @Override
    public NewPersonGoodsBean getNewPersonGoods(String s) {
        // The bean is built before parsing, but the catch branch returns null, so a caller never
        // receives a half-filled bean from a JSON error.
        NewPersonGoodsBean newPersonGoodsBean = new NewPersonGoodsBean();
        try {

            JSONObject jsonObject = new JSONObject(s);
            // Most string fallbacks repeat the key name (title, goods_id, num_iid and so on).
            // Numeric-looking fields such as taobao_price, super_money, goods_type, shop_type and
            // goods_link fall back to 0, and pict_url has no fallback and becomes empty.
            String title = jsonObject.optString("title", "title");
            String price = jsonObject.optString("taobao_price", "0");
            String pict_url = jsonObject.optString("pict_url");
            String goods_id = jsonObject.optString("goods_id", "goods_id");
            String is_baokuan = jsonObject.optString("is_baokuan", "is_baokuan");
            String shareTitle = jsonObject.optString("shareTitle", "shareTitle");
            String shareText = jsonObject.optString("shareText", "shareText");
            String show_type = jsonObject.optString("show_type", "show_type");
            String num_iid = jsonObject.optString("num_iid", "num_iid");
            String money_str = jsonObject.optString("money_str", "money_str");
            String H5_clickUrl = jsonObject.optString("H5_clickUrl", "H5_clickUrl");
            String super_url = jsonObject.optString("super_url", "super_url");
            String super_money = jsonObject.optString("super_money", "0");
            String goods_type = jsonObject.optString("goods_type", "0");
            String click_url2 = jsonObject.optString("click_url2", "click_url2");
            String shop_type = jsonObject.optString("shop_type", "0");
            String goods_link  = jsonObject.optString("goods_link", "0");

            // endMoney comes from MathUtils.MathSub applied to price, then super_money; because
            // both default to 0, an item missing both keys passes 0 and 0.
            String endMoney = MathUtils.MathSub(price, super_money);
            newPersonGoodsBean.setTitle(title);
            newPersonGoodsBean.setTaobao_price(price);
            newPersonGoodsBean.setPict_url(pict_url);
            newPersonGoodsBean.setGoods_id(goods_id);
            newPersonGoodsBean.setIs_baokuan(is_baokuan);
            newPersonGoodsBean.setShareTitle(shareTitle);
            newPersonGoodsBean.setGoods_link(goods_link);
            newPersonGoodsBean.setShareText(shareText);
            newPersonGoodsBean.setShow_type(show_type);
            newPersonGoodsBean.setNum_iid(num_iid);
            newPersonGoodsBean.setMoney_str(money_str);
            newPersonGoodsBean.setH5_clickUrl(H5_clickUrl);
            newPersonGoodsBean.setSuper_url(super_url);
            newPersonGoodsBean.setSuper_money(super_money);
            // endMoney is the only stored value not taken directly from the JSON.
            newPersonGoodsBean.setEndMoney(endMoney);
            newPersonGoodsBean.setShop_type(shop_type);
            newPersonGoodsBean.setClick_url2(click_url2);
            newPersonGoodsBean.setGoods_type(goods_type);
				return newPersonGoodsBean;
         } catch (JSONException e) {

            e.printStackTrace();
            MyLogUtil.showLog("新人免单商品解析出错" + e.toString());
            return null;
        }

    }
}
