/*
 * Single-method contract producing a NewPersonGoodsBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.NewPersonGoodsBean;

public interface NewPersonGoodInf {
    NewPersonGoodsBean getNewPersonGoods(String data);
}
