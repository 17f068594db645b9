/*
 * Maps goods JSON strings onto beans through org.json. getGoodNew and getGoodNewDetail fill a
 * GoodNewBean for list and detail use, and getCollectGood fills a CollectGood for collection
 * records. optString turns a missing key into an empty string or the given default. Only input
 * that is not a JSON object gives null, or, in getCollectGood, a super_money value that cannot be
 * parsed. Callers must handle that null.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodParser implements GoodNewBeanInterFace {
    @Override
    public GoodNewBean getGoodNew(String value) {

        try {
            JSONObject json_goods = new JSONObject(value);
            GoodNewBean goodNewBean = new GoodNewBean();

            // The list variant reads reback_money, which the detail variant skips. It does not
            // read power_pic, volume, use_time_str or tb_detail.
            goodNewBean.click_url2 = json_goods.optString("click_url2");
            goodNewBean.pict_url = json_goods.optString("pict_url");
            goodNewBean.price = json_goods.optString("price");//原价
            goodNewBean.taojian_rate = json_goods.optString("taojian_rate");
            goodNewBean.taobao_price = json_goods.optString("taobao_price");//淘宝返利价

            // Missing is_free and flag read as "0" rather than as an empty string.
            goodNewBean.is_free = json_goods.optString("is_free", "0");
            goodNewBean.flag = json_goods.optString("flag", "0");

            goodNewBean.super_money = json_goods.optString("super_money");
            // The raw text goes through MathUtils.formatTo2Decimal, and a missing key passes an
            // empty string.
            goodNewBean.secondBuyFanli = MathUtils.formatTo2Decimal(json_goods.optString("secondBuyFanli"));

            goodNewBean.shop_type = json_goods.optString("shop_type");
            goodNewBean.reback_money = json_goods.optString("reback_money");
            goodNewBean.fanli_money = json_goods.optString("fanli_money");


            goodNewBean.H5_clickUrl = json_goods.optString("H5_clickUrl");
            goodNewBean.intro_type = json_goods.optString("intro_type");
            goodNewBean.goods_id = json_goods.optString("goods_id");
            goodNewBean.moneyLimit = json_goods.optString("moneyLimit");

            goodNewBean.shareText = json_goods.optString("shareText");

            goodNewBean.theme_id = json_goods.optString("theme_id");
            goodNewBean.goods_type = json_goods.optString("goods_type");
            goodNewBean.taobao_title = json_goods.optString("taobao_title");
            goodNewBean.shareTitle = json_goods.optString("shareTitle");

            // Both num_iid and goods_id are kept, and GoodsDao can look saved goods up by either
            // one.
            goodNewBean.num_iid = json_goods.optString("num_iid");
            goodNewBean.pid = json_goods.optString("pid");
            // The JSON key is collected, while the field is named collect.
            goodNewBean.collect = json_goods.optString("collected");

            goodNewBean.pid_new = json_goods.optString("pid_new");
            goodNewBean.money_str = json_goods.optString("money_str");
            goodNewBean.super_url = json_goods.optString("super_url");
            goodNewBean.cate_id = json_goods.optString("cate_id");

            goodNewBean.show_type = json_goods.optString("show_type");
            goodNewBean.surplus_time_str = json_goods.optString("surplus_time_str");
            goodNewBean.status = json_goods.optString("status");

            goodNewBean.saler_info = json_goods.optString("saler_info","");
            // Missing taolijin, quan_money and use_taolijin read as "0" in both variants.
            goodNewBean.taolijin = json_goods.optString("taolijin","0");
            // zm_pay_price falls back to "0" here but to an empty string in the detail variant.
            goodNewBean.zm_pay_price = json_goods.optString("zm_pay_price","0");
            goodNewBean.quan_money = json_goods.optString("quan_money","0");
            goodNewBean.use_taolijin = json_goods.optString("use_taolijin","0");


            return goodNewBean;

        } catch (JSONException e) {
            // optString never throws, so only the JSONObject constructor can raise the exception
            // caught here.
            MyLogUtil.showLog("商品解析出错" + e.toString());
            return null;
        }
    }

    @Override
    public GoodNewBean getGoodNewDetail(String value) {
        try {
            JSONObject json_goods = new JSONObject(value);
            GoodNewBean goodNewBean = new GoodNewBean();

            // The detail variant adds power_pic, volume, use_time_str and tb_detail, and leaves
            // reback_money unset.
            goodNewBean.click_url2 = json_goods.optString("click_url2");
            goodNewBean.pict_url = json_goods.optString("pict_url");

            goodNewBean.is_free = json_goods.optString("is_free", "0");
            goodNewBean.flag = json_goods.optString("flag", "0");
            MyLogUtil.showLog("flag------------------" + goodNewBean.flag);
            goodNewBean.price = json_goods.optString("price");//原价
            goodNewBean.taojian_rate = json_goods.optString("taojian_rate");
            goodNewBean.secondBuyFanli = MathUtils.formatTo2Decimal(json_goods.optString("secondBuyFanli"));
            goodNewBean.taobao_price = json_goods.optString("taobao_price");//淘宝返利价
            goodNewBean.H5_clickUrl = json_goods.optString("H5_clickUrl");
            goodNewBean.super_money = json_goods.optString("super_money");
            goodNewBean.theme_id = json_goods.optString("theme_id");
            // saler_info and zm_pay_price have no default here, so a missing key reads as an empty
            // string.
            goodNewBean.saler_info = json_goods.optString("saler_info");
            goodNewBean.zm_pay_price = json_goods.optString("zm_pay_price");

            goodNewBean.shop_type = json_goods.optString("shop_type");
            goodNewBean.intro_type = json_goods.optString("intro_type");
            goodNewBean.goods_id = json_goods.optString("goods_id");
            goodNewBean.moneyLimit = json_goods.optString("moneyLimit");

            goodNewBean.shareText = json_goods.optString("shareText");
            goodNewBean.pid = json_goods.optString("pid");
            goodNewBean.goods_type = json_goods.optString("goods_type");
            goodNewBean.taobao_title = json_goods.optString("taobao_title");
            goodNewBean.shareTitle = json_goods.optString("shareTitle");

            goodNewBean.num_iid = json_goods.optString("num_iid");
            goodNewBean.collect = json_goods.optString("collected");
            goodNewBean.pid_new = json_goods.optString("pid_new");
            goodNewBean.money_str = json_goods.optString("money_str");
            goodNewBean.super_url = json_goods.optString("super_url");
            goodNewBean.cate_id = json_goods.optString("cate_id");
            goodNewBean.surplus_time_str = json_goods.optString("surplus_time_str");
            goodNewBean.power_pic = json_goods.optString("power_pic");

            goodNewBean.volume = json_goods.optString("volume");
            goodNewBean.use_time_str = json_goods.optString("use_time_str");
            goodNewBean.show_type = json_goods.optString("show_type");
            goodNewBean.tb_detail = json_goods.optString("tb_detail");
            goodNewBean.status = json_goods.optString("status");

            goodNewBean.fanli_money = json_goods.optString("fanli_money");
            goodNewBean.taolijin = json_goods.optString("taolijin","0");
            goodNewBean.quan_money = json_goods.optString("quan_money","0");
            goodNewBean.use_taolijin = json_goods.optString("use_taolijin","0");
            return goodNewBean;

        } catch (JSONException e) {
            MyLogUtil.showLog("商品解析出错" + e.toString());
            return null;
        }
    }

    @Override
    public CollectGood getCollectGood(String value) {


        try {
            JSONObject good = new JSONObject(value);
            CollectGood collectGood = new CollectGood();

            collectGood.pict_url = good.optString("pict_url");
            // The collection record's price comes from zm_pay_price, not from price.
            collectGood.price = good.optString("zm_pay_price");

            String super_money_string = good.optString("super_money", "0");
            MyLogUtil.showLog("super_money" + super_money_string);
            // Rounds to a whole number: "12.5" gives 13, "3.4" gives 3, and an absent key gives
            // "0" and then 0. An empty or non-numeric value throws NumberFormatException, which is
            // caught below, so the whole record becomes null.
            collectGood.super_money = Integer.toString(Math.round(Float.parseFloat(super_money_string)));

            collectGood.show_type = good.optString("show_type");
            collectGood.status = good.optString("status");

            collectGood.shop_type = good.optString("shop_type");

            collectGood.goods_id = good.optString("goods_id");
            collectGood.moneyLimit = good.optString("moneyLimit");
            collectGood.goods_type=good.optString("goods_type");
            // For goods_type 3 or 4, the stored taobao_price is copied from price; every other
            // type uses taobao_price. A missing goods_type reads as an empty string, so equals is
            // never called on null.
            if(collectGood.goods_type.equals("3")||collectGood.goods_type.equals("4"))
            {
                collectGood.taobao_price  = good.optString("price");
            }
            else collectGood.taobao_price = good.optString("taobao_price");


            // The title and date come from the keys title and addtimeStr, which differ from the
            // bean's field names.
            collectGood.taobao_title = good.optString("title");
            collectGood.date = good.optString("addtimeStr");

            collectGood.status = good.optString("status");
            return collectGood;

        } catch (JSONException | NumberFormatException e) {
            MyLogUtil.showLog("商品解析出错" + e.toString());
            return null;
        }


    }

}
