/*
 * Single-method listener that reports a clicked item by its position.
 */
package com.brataren.activitys.callback;

/**
 * item 点击监听
 *
 */

public interface OnItemClickListener {
    void onItemClick(int position);
}
