/*
 * Parses one group-buy goods JSON object, including its nested "promotion" object, into a
 * PinTuanGoodsBean. pinTuan_price is derived from taobao_price and promotion.money with
 * MathSub1Decimal. The three money values are then passed through formatTo1Decimal before they are
 * stored. JSON errors are printed and logged, and the method then returns null.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.PinTuanGoodsO;
import com.brataren.activitys.data.PinTuanGoodsBean;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PinTuanGoodsImpl implements PinTuanGoodsO {
    @Override
    public PinTuanGoodsBean getPinTuanGoods(String response) {
        PinTuanGoodsBean bean = new PinTuanGoodsBean();
        try {
            JSONObject goodsObject = new JSONObject(response);
            String id = goodsObject.optString("id","0");//商品id
            String title = goodsObject.optString("title","title");//商品title
            String taobao_price = goodsObject.optString("taobao_price","0");//商品原价
            String pict_url = goodsObject.optString("pict_url","pict_url");//图片
            String tb_detail = goodsObject.optString("tb_detail","tb_detail");//详情图片
            String small_images = goodsObject.optString("small_images","small_images");//详情图片
            String tuan_num = goodsObject.optString("tuan_num","tuan_num");//团数量
            String num_iid = goodsObject.optString("num_iid","num_iid");//商品num_iid
            // Unlike the optString reads, getJSONObject throws when "promotion" is absent or not
            // an object, so such an item yields null for the whole goods entry.
            JSONObject promotionObject = goodsObject.getJSONObject("promotion");
            // A missing money key falls back to "0", so the subtraction below still receives a
            // number.
            String money = promotionObject.optString("money","0");//优惠金额
            // The subtraction uses the unformatted strings; formatting happens only when the
            // values are stored, so the result is formatted twice (here by MathSub1Decimal and
            // again at storage).
            String pinTuan_price = MathUtils.MathSub1Decimal(taobao_price,money);//拼团商品价格
            bean.setId(id);
            bean.setNum_iid(num_iid);
            // The bean keeps only formatted price strings, while the raw taobao_price and money
            // strings are used only for the computation above.
            bean.setTaobao_price(MathUtils.formatTo1Decimal(taobao_price));
            bean.setPict_url(pict_url);
            bean.setPinTuan_price(MathUtils.formatTo1Decimal(pinTuan_price));
            bean.setTb_detail(tb_detail);
            bean.setSmall_images(small_images);
            bean.setTuan_num(tuan_num);
            bean.setTitle(title);
            bean.setMoney(MathUtils.formatTo1Decimal(money));
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("拼团商品数据解析出错"+e.toString());
        }
        return null;
    }
}
