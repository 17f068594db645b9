/*
 * Parses a single-product response whose fields sit under a nested rows object. It returns a
 * GoodsBean, typed as Object for ResponseBean.initDataIm callers, or null on any JSON error.
 */
package com.brataren.activitys.parser;

import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsResponseParser implements ResponseBean.initDataIm
{

    @Override
    public Object initObject(String response) {
        try {
            JSONObject mJsonData = new JSONObject(response);
            GoodsBean goodsBean=new GoodsBean();

            // getJSONObject throws when rows is missing or not an object, which sends control to
            // the catch block and makes the method return null.
            JSONObject rowsData=mJsonData.getJSONObject("rows");

            // Each field falls back to a fixed default when absent: for example, taobao_price and
            // goods_id become 0, goods_type becomes 1, and money_str becomes empty.
            goodsBean.setClick_url2(rowsData.optString("click_url2","www.shop.example"));
            goodsBean.setPict_url(rowsData.optString("pict_url","pict_url"));
            goodsBean.setTaobao_price( rowsData.optString("taobao_price","0"));
            goodsBean.setShop_type(rowsData.optString("shop_type","0"));
            goodsBean.setFanli_money(rowsData.optString("fanli_money","0"));
            goodsBean.setGoods_id(rowsData.optString("goods_id","0"));
            goodsBean.setShareText(rowsData.optString("shareText","shareText"));
            goodsBean.setShareTitle(rowsData.optString("shareTitle","shareTitle"));
            goodsBean.setNum_iid(rowsData.optString("num_iid","0"));
            goodsBean.setGoods_type(rowsData.optString("goods_type","1"));
            goodsBean.setMoney_str(rowsData.optString("money_str",""));
            goodsBean.setSuper_url(rowsData.optString("super_url",""));


            return goodsBean;
        }catch (JSONException json){
            json.printStackTrace();
            MyLogUtil.showLog("单品信息解析异常"+json.toString());
        }


        return null;
    }
}
