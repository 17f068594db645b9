/*
 * Turns single-item JSON text into GoodNewBean objects, in two field sets, and into CollectGood
 * objects, using org.json. Each method builds a new bean and copies fields with optString, so a
 * missing key becomes an empty string or the stated default. When the text is not a JSON object,
 * the method logs the error and returns null. getCollectGood differs most: it fills several fields
 * from keys with other names, rounds super_money to a whole number and picks the original-price
 * key by goods type.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two GoodNewBean parsers read different field sets with different defaults.
 * getGoodNewDetail also fills power_pic, volume, use_time_str and tb_detail but not
 * reback_money. Change both when adding a shared field.
 */
public class GoodNewBeanImpl implements GoodNewBeanInterFace {
    /**
     * Builds the summary form of an item. Missing keys become empty strings except for the fields
     * given a "0" default, and optString never returns null here.
     */
    @Override
    public GoodNewBean getGoodNew(String row) {
        try {
            JSONObject jsonObject1=new JSONObject(row);
            GoodNewBean goodsBean = new GoodNewBean();
            goodsBean.click_url2 = jsonObject1.optString("click_url2");
            goodsBean.pict_url = jsonObject1.optString("pict_url");
            goodsBean.price = jsonObject1.optString("price");
            goodsBean.taojian_rate = jsonObject1.optString("taojian_rate");
            goodsBean.taobao_price = jsonObject1.optString("taobao_price");

            // is_free and flag default to "0" rather than an empty string, and they do so in both
            // GoodNewBean parsers.
            goodsBean.is_free = jsonObject1.optString("is_free","0");
            goodsBean.flag = jsonObject1.optString("flag","0");

            // super_money is stored as received here, whereas getCollectGood rounds it to a whole
            // number.
            goodsBean.super_money = jsonObject1.optString("super_money");

            // secondBuyFanli is the only field passed through MathUtils in both parsers, and a
            // missing key hands it an empty string.
            goodsBean.secondBuyFanli = MathUtils.formatTo2Decimal(jsonObject1.optString("secondBuyFanli"));

            goodsBean.shop_type = jsonObject1.optString("shop_type");
            goodsBean.reback_money = jsonObject1.optString("reback_money");
            goodsBean.fanli_money = jsonObject1.optString("fanli_money");
            goodsBean.H5_clickUrl = jsonObject1.optString("H5_clickUrl");
            goodsBean.intro_type = jsonObject1.optString("intro_type");
            goodsBean.goods_id = jsonObject1.optString("goods_id");
            goodsBean.moneyLimit = jsonObject1.optString("moneyLimit");
            goodsBean.shareText = jsonObject1.optString("shareText");
            goodsBean.theme_id = jsonObject1.optString("theme_id");
            goodsBean.goods_type = jsonObject1.optString("goods_type");
            goodsBean.taobao_title = jsonObject1.optString("taobao_title");
            goodsBean.shareTitle = jsonObject1.optString("shareTitle");
            goodsBean.num_iid = jsonObject1.optString("num_iid");
            goodsBean.pid = jsonObject1.optString("pid");
            // The JSON key is "collected" while the field is collect, and the detail parser uses
            // the same mapping.
            goodsBean.collect = jsonObject1.optString("collected");
            goodsBean.pid_new = jsonObject1.optString("pid_new");
            goodsBean.money_str = jsonObject1.optString("money_str");
            goodsBean.super_url = jsonObject1.optString("super_url");

            goodsBean.cate_id = jsonObject1.optString("cate_id");

            goodsBean.show_type = jsonObject1.optString("show_type");
            goodsBean.surplus_time_str = jsonObject1.optString("surplus_time_str");
            goodsBean.status = jsonObject1.optString("status");
            // Here zm_pay_price defaults to "0" and saler_info to an empty string. In
            // getGoodNewDetail both default to an empty string.
            goodsBean.saler_info = jsonObject1.optString("saler_info", "");
            // taolijin, quan_money and use_taolijin default to "0" in both parsers.
            goodsBean.taolijin = jsonObject1.optString("taolijin", "0");
            goodsBean.zm_pay_price = jsonObject1.optString("zm_pay_price","0");
            goodsBean.quan_money = jsonObject1.optString("quan_money","0");
            goodsBean.use_taolijin = jsonObject1.optString("use_taolijin", "0");

            return goodsBean;
        }catch (JSONException e){
            MyLogUtil.showLog("商品解析出错"+e.toString());
            return null;
        }
    }

    /**
     * For fields that both parsers fill, the same key feeds the same field with the same default.
     * The one exception is zm_pay_price, which gives "0" in getGoodNew but an empty string here
     * when the key is absent.
     */
    @Override
    public GoodNewBean getGoodNewDetail(String row) {
        try {
            JSONObject jsonObject1=new JSONObject(row);
            // Nothing is shared with getGoodNew apart from the read pattern, because the class
            // holds no fields.
            GoodNewBean goodsBean = new GoodNewBean();
            goodsBean.click_url2 = jsonObject1.optString("click_url2");
            goodsBean.pict_url = jsonObject1.optString("pict_url");

            goodsBean.is_free = jsonObject1.optString("is_free","0");
            goodsBean.flag = jsonObject1.optString("flag","0");
            // Logs the flag value on every detail parse.
            MyLogUtil.showLog("flag------------------" + goodsBean.flag);

            goodsBean.price = jsonObject1.optString("price");
            goodsBean.taojian_rate = jsonObject1.optString("taojian_rate");
            goodsBean.secondBuyFanli = MathUtils.formatTo2Decimal(jsonObject1.optString("secondBuyFanli"));

            goodsBean.taobao_price = jsonObject1.optString("taobao_price");
            goodsBean.H5_clickUrl = jsonObject1.optString("H5_clickUrl");

            goodsBean.super_money = jsonObject1.optString("super_money");
            goodsBean.theme_id = jsonObject1.optString("theme_id");
            goodsBean.saler_info = jsonObject1.optString("saler_info");

            goodsBean.zm_pay_price = jsonObject1.optString("zm_pay_price");

            goodsBean.shop_type = jsonObject1.optString("shop_type");
            goodsBean.intro_type = jsonObject1.optString("intro_type");
            goodsBean.goods_id = jsonObject1.optString("goods_id");
            goodsBean.moneyLimit = jsonObject1.optString("moneyLimit");
            goodsBean.shareText = jsonObject1.optString("shareText");
            goodsBean.pid = jsonObject1.optString("pid");
            goodsBean.goods_type = jsonObject1.optString("goods_type");
            goodsBean.taobao_title = jsonObject1.optString("taobao_title");
            goodsBean.shareTitle = jsonObject1.optString("shareTitle");
            goodsBean.num_iid = jsonObject1.optString("num_iid");
            goodsBean.collect = jsonObject1.optString("collected");
            goodsBean.pid_new = jsonObject1.optString("pid_new");
            goodsBean.money_str = jsonObject1.optString("money_str");
            goodsBean.super_url = jsonObject1.optString("super_url");
            goodsBean.cate_id = jsonObject1.optString("cate_id");

            goodsBean.surplus_time_str = jsonObject1.optString("surplus_time_str");
            goodsBean.power_pic = jsonObject1.optString("power_pic");
            goodsBean.volume = jsonObject1.optString("volume");
            goodsBean.use_time_str = jsonObject1.optString("use_time_str");

            goodsBean.show_type = jsonObject1.optString("show_type");
            goodsBean.tb_detail = jsonObject1.optString("tb_detail");
            goodsBean.status = jsonObject1.optString("status");
            goodsBean.fanli_money = jsonObject1.optString("fanli_money");
            goodsBean.taolijin = jsonObject1.optString("taolijin", "0");
            goodsBean.quan_money = jsonObject1.optString("quan_money","0");
            goodsBean.use_taolijin = jsonObject1.optString("use_taolijin", "0");

            return goodsBean;
        }catch (JSONException e){
            MyLogUtil.showLog("商品解析出错"+e.toString());
            return null;
        }
    }

    /**
     * Maps a collected-item row onto CollectGood, where several fields come from keys with other
     * names: taobao_title comes from "title" and date from "addtimeStr".
     */
    @Override
    public CollectGood getCollectGood(String row) {
        try {
            JSONObject jsonObject1=new JSONObject(row);
            CollectGood goodsBean = new CollectGood();
            goodsBean.pict_url = jsonObject1.optString("pict_url");
            // Here price holds the zm_pay_price value, while in the GoodNewBean parsers price
            // comes from the "price" key.
            goodsBean.price = jsonObject1.optString("zm_pay_price");
            // A missing, null or empty super_money becomes "0" so that the parse below gets a number.
            String super_money = jsonObject1.optString("super_money", "0");
            if (jsonObject1.isNull("super_money") || super_money.isEmpty()) {
                super_money = "0";
            }
            MyLogUtil.showLog("super_money" + super_money);
            // Rounds to the nearest whole number with Math.round on a float, so "12.6" becomes
            // "13" and "2.5" becomes "3". A non-numeric value throws NumberFormatException, which
            // the JSONException catch does not handle.
            goodsBean.super_money = Integer.toString(Math.round(Float.parseFloat(super_money)));

            goodsBean.show_type = jsonObject1.optString("show_type");
            goodsBean.status = jsonObject1.optString("status");
            goodsBean.shop_type = jsonObject1.optString("shop_type");
            goodsBean.goods_id = jsonObject1.optString("goods_id");
            goodsBean.moneyLimit = jsonObject1.optString("moneyLimit");
            goodsBean.goods_type = jsonObject1.optString("goods_type");

            // For goods_type "3" or "4" the original price is read from "price". For any other
            // type, including a missing one, it is read from "taobao_price". For example,
            // {"goods_type":"3","price":"9.9"} gives taobao_price "9.9".
            if (goodsBean.goods_type.equals("3") || goodsBean.goods_type.equals("4")) {
                goodsBean.taobao_price = jsonObject1.optString("price");
            } else {
                goodsBean.taobao_price = jsonObject1.optString("taobao_price");
            }

            goodsBean.taobao_title = jsonObject1.optString("title");
            goodsBean.date = jsonObject1.optString("addtimeStr");
            goodsBean.status = jsonObject1.optString("status");
            return goodsBean;
        }catch (JSONException e){
            MyLogUtil.showLog("商品解析出错"+e.toString());
            return null;
        }
    }
}
