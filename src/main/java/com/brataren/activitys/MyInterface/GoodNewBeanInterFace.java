/*
 * Contract producing GoodNewBean results through two methods, and a CollectGood, from String
 * arguments.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;

public interface GoodNewBeanInterFace {
    GoodNewBean getGoodNew(String data);
    GoodNewBean getGoodNewDetail(String data);
    CollectGood getCollectGood(String data);
}
