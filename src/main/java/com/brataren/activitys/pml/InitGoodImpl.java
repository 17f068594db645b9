/*
 * Builds a GoodSimpleBean from one item's JSON text with org.json, copying its price, title, type
 * and identifier fields as strings. Text that is not a JSON object is logged and yields null.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.InitGoodBean;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodSimpleBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InitGoodImpl implements InitGoodBean {
    @Override
    public GoodsBean initData(String row) {
        return null;
    }

    @Override
    public GoodSimpleBean getGoodSimple(String row) {

        try {
            JSONObject jsonObject1=new JSONObject(row);
            GoodSimpleBean goodsBean = new GoodSimpleBean();

            goodsBean.pict_url               = jsonObject1.optString("pict_url");
            // zm_price is filled from the zm_pay_price key, the same source getCollectGood uses
            // for its price.
            goodsBean.zm_price               = jsonObject1.optString("zm_pay_price");
            // zmspm is assigned only when the key exists, so for rows without it the field keeps
            // the value GoodSimpleBean starts with.
            if (jsonObject1.has("zmspm")){
                goodsBean.zmspm               = jsonObject1.optString("zmspm","0");
            }

            goodsBean.taobao_price           = jsonObject1.optString("taobao_price");    //商品原价
            goodsBean.goods_id               = jsonObject1.optString("goods_id");        //商品id
            goodsBean.status                 = jsonObject1.optString("status");
            goodsBean.goods_type             = jsonObject1.optString("goods_type");      //商品类型
            goodsBean.money_str              = jsonObject1.optString("money_str");       //商品赚多少钱
            // quan_money has no "0" default here, unlike in the GoodNewBean parsers, so a missing
            // key gives an empty string.
            goodsBean.quan_money             = jsonObject1.optString("quan_money");
            goodsBean.num_iid                = jsonObject1.optString("num_iid");
            goodsBean.shop_type              = jsonObject1.optString("shop_type");       //商品平台类型
            goodsBean.taobao_title           = jsonObject1.optString("taobao_title");    //商品标题

            return goodsBean;
        }catch (JSONException e){
            MyLogUtil.showLog("商品解析出错"+e.toString());
            return null;
        }
    }

    @Override
    public GoodNewBean getGoodNew(String row) {
        return null;
    }

    @Override
    public CollectGood getCollectGood(String row) {
        return null;
    }
}
