/*
 * Callback contract that takes a GoodsBean and opens it elsewhere.
 */
package com.brataren.activitys.utils;

import com.brataren.activitys.data.GoodsBean;

public interface OpenShouTaoIO {
    void toShoutao(GoodsBean bean);
}
