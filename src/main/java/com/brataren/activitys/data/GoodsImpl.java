/*
 * Builds GoodsBean objects from one goods JSON object string, and SearchGoodBean objects from
 * search JSON. The two GoodsBean builders read keys one at a time with org.json opt getters, so a
 * missing key falls back to the default written inline instead of failing. Text that cannot be
 * parsed is logged and returned as null. initDataAndOthers reads the same keys as initData except
 * reback_money. It also requires a small_images array and adds provcity, shop_name and theme_id.
 * Search data goes through fastjson's reflective mapping instead.
 */
package com.brataren.activitys.data;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsImpl implements GoodsBeanO {
    @Override
    public GoodsBean initData(String goodsJson) {
        JSONObject jsonObject;
        try {
            // Throws JSONException when the text is not a JSON object; the catch below turns that
            // into a null result.
            jsonObject = new JSONObject(goodsJson);
            GoodsBean mGoodsBean = new GoodsBean();
            // optString with no default passes an empty string, not null, for an absent key.
            mGoodsBean.setClick_url2(jsonObject.optString("click_url2"));
            mGoodsBean.setTitle(jsonObject.optString("title"));
            mGoodsBean.reback_money = (jsonObject.optString("reback_money"));
            String pict_url = jsonObject.optString("pict_url");
            // Only a value containing "http" is stored. The test is case-sensitive, so a relative
            // path or an upper-case scheme is skipped, and the bean keeps whatever pict_url it was
            // created with.
            if (pict_url.contains("http")) {
                mGoodsBean.setPict_url(jsonObject.optString("pict_url"));
            }

            // Numeric-looking values stay strings, with "0" passed when the key is missing.
            mGoodsBean.setPrice(jsonObject.optString("price", "0"));
            String taobao_price = jsonObject.optString("taobao_price", "0");
            String super_money = jsonObject.optString("super_money", "0");
            mGoodsBean.is_free = jsonObject.optString("is_free", "0");
            mGoodsBean.taojian_rate = jsonObject.optString("taojian_rate", "0");
            // The bean field max_shou_fanli is filled from the JSON key max_show_fanli.
            mGoodsBean.max_shou_fanli = jsonObject.optString("max_show_fanli", "0");
            mGoodsBean.real_show_fanli = jsonObject.optString("real_show_fanli", "0");
            mGoodsBean.setTaobao_price(taobao_price);
            mGoodsBean.mmseg_segment = jsonObject.optString("mmseg_segment", "0");
            mGoodsBean.setTb_detail(jsonObject.optString("tb_detail"));
            mGoodsBean.setShop_type(jsonObject.optString("shop_type", "0"));
            mGoodsBean.setFanli_money(jsonObject.optString("fanli_money", "0"));
            mGoodsBean.setStatus(jsonObject.optString("status", "0"));
            mGoodsBean.setGoods_id(jsonObject.optString("goods_id", "0"));
            mGoodsBean.setSurplus_time_str(jsonObject.optString("surplus_time_str"));
            mGoodsBean.setPid(jsonObject.optString("pid", "0"));
            mGoodsBean.setMoneyLimit(jsonObject.optString("moneyLimit", ""));
            mGoodsBean.setShareText(jsonObject.optString("shareText", "shareText"));
            // Reads the same key as the title set above and overwrites it. Only the fallback
            // differs, so a goods object without a title ends with the literal "title" instead of
            // an empty string.
            mGoodsBean.setTitle(jsonObject.optString("title", "title"));
            mGoodsBean.setShow_type(jsonObject.optString("show_type", "1"));
            mGoodsBean.themeNums = jsonObject.optString("themeNums", "1");
            // Guarded by has(), so a missing key leaves zmspm as it was instead of writing the "0"
            // fallback.
            if (jsonObject.has("zmspm")) {
                mGoodsBean.zmspm = jsonObject.optString("zmspm", "0");
            }
            mGoodsBean.setGoods_type(jsonObject.optString("goods_type", "0"));
            mGoodsBean.setTaobao_title(jsonObject.optString("taobao_title"));
            mGoodsBean.setCate_id(jsonObject.optString("cate_id"));
            mGoodsBean.setSuper_url(jsonObject.optString("super_url", "super_url"));
            mGoodsBean.setSuper_money(super_money);
            mGoodsBean.setShareTitle(jsonObject.optString("shareTitle", "shareTitle"));
            mGoodsBean.setMoney_str(jsonObject.optString("money_str", "0"));
            mGoodsBean.setNum_iid(jsonObject.optString("num_iid", "0"));
            mGoodsBean.setGoods_intro(jsonObject.optString("goods_intro", "goods_intro"));
            mGoodsBean.setPid_new(jsonObject.optString("pid_new"));
            mGoodsBean.setTips(jsonObject.optString("tips"));

            mGoodsBean.setTb_detail(jsonObject.optString("tb_detail"));
            mGoodsBean.zm_pay_price = jsonObject.optString("zm_pay_price");
            // optInt gives 0 for a missing key or a value that is not numeric. A numeric string
            // such as "12" is converted to 12.
            mGoodsBean.setVolume(jsonObject.optInt("volume"));
            return mGoodsBean;
        } catch (JSONException e) {
            // Callers get null for malformed input, with no partially filled bean.
            MyLogUtil.showLog("商品解析出错" + e.toString());
            return null;
        }
    }

    /**
     * Uses the same mapping as initData plus gallery and shop fields. Because small_images is read
     * with getJSONArray, a goods object that lacks that key, or holds something other than an
     * array there, makes the whole call return null.
     */
    @Override
    public GoodsBean initDataAndOthers(String goodsJson) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(goodsJson);
            GoodsBean mGoodsBean = new GoodsBean();
            mGoodsBean.setClick_url2(jsonObject.optString("click_url2"));
            mGoodsBean.setTitle(jsonObject.optString("title"));
            mGoodsBean.mmseg_segment = jsonObject.optString("mmseg_segment", "0");
            mGoodsBean.max_shou_fanli = jsonObject.optString("max_show_fanli", "0");
            mGoodsBean.real_show_fanli = jsonObject.optString("real_show_fanli", "0");
            mGoodsBean.taojian_rate = jsonObject.optString("taojian_rate", "0");

            String pict_url = jsonObject.optString("pict_url");
            if (pict_url.contains("http")) {
                mGoodsBean.setPict_url(jsonObject.optString("pict_url"));
            }

            mGoodsBean.is_free = jsonObject.optString("is_free", "0");

            if (jsonObject.has("zmspm")) {
                mGoodsBean.zmspm = jsonObject.optString("zmspm", "0");
            }


            String price = jsonObject.optString("price", "0");
            String taobao_price = jsonObject.optString("taobao_price", "0");
            String super_money = jsonObject.optString("super_money", "0");
            mGoodsBean.setPrice(price);
            mGoodsBean.setTaobao_price(taobao_price);


            JSONArray small_images = jsonObject.getJSONArray("small_images");
            // An empty array leaves small_images unassigned rather than storing a zero-length
            // array.
            if (small_images.length() > 0) {
                String[] images = new String[small_images.length()];
                for (int i = 0; i < small_images.length(); i++) {
                    images[i] = small_images.getString(i);
                }
                mGoodsBean.small_images = (images);
            }
            mGoodsBean.setProvcity(jsonObject.optString("provcity"));
            mGoodsBean.setShop_type(jsonObject.optString("shop_type", "0"));
            mGoodsBean.setPid(jsonObject.optString("pid", "0"));
            mGoodsBean.setTb_detail(jsonObject.optString("tb_detail"));
            mGoodsBean.setShop_name(jsonObject.optString("shop_name", "0"));
            mGoodsBean.setCate_id(jsonObject.optString("cate_id"));
            mGoodsBean.setSurplus_time_str(jsonObject.optString("surplus_time_str"));

            mGoodsBean.setFanli_money(jsonObject.optString("fanli_money", "0"));
            mGoodsBean.setStatus(jsonObject.optString("status", "0"));
            mGoodsBean.setGoods_id(jsonObject.optString("goods_id", "0"));

            mGoodsBean.setTb_detail(jsonObject.optString("tb_detail"));

            mGoodsBean.setTaobao_title(jsonObject.optString("taobao_title"));
            mGoodsBean.setMoneyLimit(jsonObject.optString("moneyLimit", ""));
            mGoodsBean.setShareText(jsonObject.optString("shareText", "shareText"));
            mGoodsBean.setTitle(jsonObject.optString("title", "title"));
            mGoodsBean.setShow_type(jsonObject.optString("show_type", "1"));
            mGoodsBean.setGoods_type(jsonObject.optString("goods_type", "0"));
            mGoodsBean.setSuper_url(jsonObject.optString("super_url", "super_url"));
            mGoodsBean.setSuper_money(super_money);
            mGoodsBean.setShareTitle(jsonObject.optString("shareTitle", "shareTitle"));
            mGoodsBean.setMoney_str(jsonObject.optString("money_str", "0"));
            mGoodsBean.setNum_iid(jsonObject.optString("num_iid", "0"));
            mGoodsBean.setGoods_intro(jsonObject.optString("goods_intro", "goods_intro"));
            mGoodsBean.setPid_new(jsonObject.optString("pid_new"));
            mGoodsBean.setTips(jsonObject.optString("tips"));
            // theme_id is read only by this method and defaults to "1".
            mGoodsBean.theme_id = jsonObject.optString("theme_id", "1");
            mGoodsBean.themeNums = jsonObject.optString("themeNums", "1");
            mGoodsBean.zm_pay_price = jsonObject.optString("zm_pay_price");
            mGoodsBean.setVolume(jsonObject.optInt("volume"));
            return mGoodsBean;
        } catch (JSONException e) {
            MyLogUtil.showLog("商品解析出错" + e.toString());
            return null;
        }
    }

    /**
     * Maps the whole text onto SearchGoodBean with fastjson, matching keys to field names, then
     * stamps the caller's typeLongood onto the result. fastjson errors are not caught here, so
     * they reach the caller instead of becoming null.
     */
    @Override
    public SearchGoodBean initSearchGoodData(String data, int typeLongood) {
        SearchGoodBean searchGoodBean = JSON.parseObject(data, SearchGoodBean.class);
        searchGoodBean.typeLongood = typeLongood;
        return searchGoodBean;
    }
}
