/*
 * Handles the cancel button of the delete prompt built by DeleteListener: it only dismisses the
 * dialog, so the collected item and list stay unchanged.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteListener deleteListener;

    CancelDeleteClickListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
