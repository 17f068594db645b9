/*
 * Single-method contract producing a PinTuanGoodsBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.PinTuanGoodsBean;

public interface PinTuanGoodsO {
    PinTuanGoodsBean getPinTuanGoods(String data);
}
