/*
 * Handles the confirm button of the delete prompt. It dismisses the dialog, sends the good's
 * goods_id to confirmCollect with no response handler, and removes the row from CollectActivity's
 * goods list at once. If that leaves the list empty and the prompt came from the goods tab, the
 * list is swapped for the empty message.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.DialogInterface;
import android.view.View;

import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.URLAPI;

import java.util.HashMap;
import java.util.Map;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteListener deleteListener;
    final int index;

    ConfirmDeleteClickListener(DeleteListener deleteListener, int i) {
        this.deleteListener = deleteListener;
        this.index = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The bounds check covers a list that shrank while the prompt was open. The instanceof
        // test skips the Boolean load-more marker.
        if (!this.deleteListener.activity.goodsList.isEmpty()
                && this.deleteListener.activity.goodsList.size() > this.index) {
            Object object = this.deleteListener.activity.goodsList.get(this.index);
            if (object instanceof CollectGood) {
                Map<String, String> articleParams = new HashMap<>();
                articleParams.put("id", ((CollectGood) object).goods_id);
                InforAPIUtils.apiRequest(URLAPI.confirmCollect, articleParams, null, null);
                this.deleteListener.activity.goodsList.remove(this.index);
                this.deleteListener.activity.goodsAdapter.notifyDataSetChanged();
                if (this.deleteListener.activity.goodsList.isEmpty() && this.deleteListener.isGood) {
                    this.deleteListener.activity.noDataLayout.setVisibility(View.VISIBLE);
                    this.deleteListener.activity.listView.setVisibility(View.GONE);
                    this.deleteListener.activity.noDataText.setText("暂无收藏的宝贝呢");
                }
            }
        }
    }
}
