/*
 * Receives delete taps from collected-goods rows and asks for confirmation in an UpdateDialog. The
 * confirm listener gets the row index and does the removal, while cancel only closes the dialog.
 * isGood is kept for the confirm listener's empty-state check.
 */
package com.brataren.activitys.zhemaiActivitys;

import com.brataren.activitys.widget.ItemHistoryLooked;
import com.brataren.activitys.widget.UpdateDialog;

class DeleteListener implements ItemHistoryLooked.DeleteIcon {
    final CollectActivity activity;
    final boolean isGood;

    DeleteListener(CollectActivity activity, boolean isGood) {
        this.activity = activity;
        this.isGood = isGood;
    }

    @Override
    public void onDelete(int index) {
        UpdateDialog.Builder builder = new UpdateDialog.Builder(this.activity.context);
        builder.setTitle("温馨提示");
        builder.setMessage("是否删除该宝贝？");
        builder.setConfirmButton("是", new ConfirmDeleteClickListener(this, index));
        builder.setCancelButton("否", new CancelDeleteClickListener(this));
        builder.create().show();
    }
}
