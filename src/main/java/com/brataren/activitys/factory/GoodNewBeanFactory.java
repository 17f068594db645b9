/*
 * Builds a new GoodParser as GoodNewBeanInterFace, or a new GoodsImpl as GoodsBeanO, on every
 * call, with no caching.
 */
package com.brataren.activitys.factory;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.GoodsImpl;
import com.brataren.activitys.parser.GoodParser;

public class GoodNewBeanFactory {

    public static GoodNewBeanInterFace createGoodNewBean(){
        return new GoodParser();
    }
    public static GoodsBeanO createGoodsBean(){
        return new GoodsImpl();
    }
}
