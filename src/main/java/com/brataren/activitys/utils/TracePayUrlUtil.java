/*
 * Scans a payment URL for a "pay_order_id" query value and, when it finds one, passes it to
 * TradeUtil for upload along with the user values.
 */
package com.brataren.activitys.utils;

import android.content.Context;

/**判断支付的URL是哪里
 */

public class TracePayUrlUtil {

    public static void trace(Context context,String order_flag,String url,String ue,String uid){
        // Acts only when url contains order_flag, or "pay_order_id" when order_flag is null. For
        // example, "pay?a=1&pay_order_id=55" splits at "?" and "&" to yield "55". A matching part
        // without "=" makes index 1 throw, and the catch then posts the whole url as the order id.
        if(url.contains(order_flag==null?"pay_order_id":order_flag)){
            TradeUtil tradeUtil = new TradeUtil(context);
                try {
                    String[] strs = url.split("\\?");
                    for (int i = 0; i <strs.length ; i++) {
                        if(strs[i].contains("pay_order_id")){
                            String[] strInside = strs[i].split("&");
                            for (int j = 0; j < strInside.length; j++) {
                                if(strInside[j].contains("pay_order_id")){
                                    String[] pay_order_id = strInside[j].split("=");
                                    tradeUtil.postUrl(ue,pay_order_id[1],url,uid);
                                    break;
                                }
                            }
                        }
                    }
                }catch (Exception e){
                 tradeUtil.postUrl(ue,url,url,uid);
            }


        }
    }
}
