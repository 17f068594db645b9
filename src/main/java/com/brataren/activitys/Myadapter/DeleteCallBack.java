/*
 * Reacts to a successful delete request by putting a fresh SwipeDeleteHelper on the owning adapter
 * and sliding the clicked row out, which then removes that position.
 */
package com.brataren.activitys.Myadapter;

import com.brataren.activitys.callback.CallBack;

class DeleteCallBack extends CallBack {
    final DeleteClickListener clickListener;

    DeleteCallBack(final DeleteClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void success(String string) {
        clickListener.adapter.swipeHelper = clickListener.adapter.new SwipeDeleteHelper(clickListener.adapter.itemWidth);
        clickListener.adapter.swipeHelper.startDeleteAnimation(clickListener.rootLayout, clickListener.position);
    }
}
