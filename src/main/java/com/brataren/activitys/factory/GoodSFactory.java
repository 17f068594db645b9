/*
 * Static factory that returns GoodsImpl as GoodsBeanO and GoodNewBeanImpl as GoodNewBeanInterFace.
 * Each call builds a new object, so no instance is shared between callers.
 */
package com.brataren.activitys.factory;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.GoodsImpl;
import com.brataren.activitys.pml.GoodNewBeanImpl;

public class GoodSFactory {
    public static GoodsBeanO getGoodsImpl() {
        return new GoodsImpl();
    }

    public static GoodNewBeanInterFace getGoodNemBeanImpl() {
        return new GoodNewBeanImpl();
    }
}
