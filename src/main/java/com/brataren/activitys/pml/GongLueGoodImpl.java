/*
 * Parses one item's JSON text into a GoneLueGoodBean, formatting its price and deriving endMoney
 * from taobao_price and max_superMoney through MathUtils.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.data.GoneLueGoodBean;
import com.brataren.activitys.data.GoogLueGoodO;
import com.brataren.activitys.utils.MathUtils;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GongLueGoodImpl implements GoogLueGoodO {
    @Override
    public GoneLueGoodBean initData(String row) {
        GoneLueGoodBean goneLueGoodBean=new GoneLueGoodBean();
        try {
            JSONObject jsonObject = new JSONObject(row);
            goneLueGoodBean.setTitle(jsonObject.optString("title"));
            goneLueGoodBean.setTaobao_price(MathUtils.formatTo1Decimal(jsonObject.optString("taobao_price")));
            goneLueGoodBean.setPict_url(jsonObject.optString("pict_url"));
            goneLueGoodBean.setId(jsonObject.optString("id"));
            // show_type and max_superMoney use getString, so a row missing either one throws and
            // the method returns null. The other fields fall back to empty strings.
            goneLueGoodBean.setShow_type(jsonObject.getString("show_type"));
            goneLueGoodBean.setMax_superMoney(jsonObject.getString("max_superMoney"));
            // The raw taobao_price string is passed here, not the formatted value stored above.
            goneLueGoodBean.setEndMoney(MathUtils.MathSub(jsonObject.optString("taobao_price"), jsonObject.getString("max_superMoney")));
            return goneLueGoodBean;
        }catch (JSONException e){
            MyLogUtil.showLog("攻略商品解析出错"+e.toString());
            return null;

        }
    }
}
