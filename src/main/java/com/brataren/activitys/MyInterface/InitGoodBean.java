/*
 * Contract whose four methods each build a different bean type (GoodsBean, GoodSimpleBean,
 * GoodNewBean, CollectGood) from a String argument. The last two share their signatures with
 * GoodNewBeanInterFace.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodSimpleBean;
import com.brataren.activitys.data.GoodsBean;

public interface InitGoodBean {
    GoodsBean initData(String data);
    GoodSimpleBean getGoodSimple(String data);
    GoodNewBean getGoodNew(String data);
    CollectGood getCollectGood(String data);
}
