package com.brataren.activitys.widget;

import android.content.Context;

/**
 * The update prompt: a {@link CustomDialog} (title, message, and up to three buttons: cancel,
 * neutral, confirm), made by its own builder so that callers can tell it apart.
 */
public class UpdateDialog extends CustomDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Context context) {
            return new UpdateDialog(context);
        }
    }
}
