/*
 * Declares three parsers that turn a response string into a GoodsBean or a SearchGoodBean.
 */
package com.brataren.activitys.data;

public interface GoodsBeanO {
    GoodsBean initData(String data);
    GoodsBean initDataAndOthers(String data);
    SearchGoodBean initSearchGoodData(String responseString,int query_type);

}
