package com.brataren.activitys.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Centered dialog with a title, a message and up to three buttons, built with {@link Builder}. Used
 * for the version update notice and for confirmations. The view is built in code, so it needs no
 * layout resource.
 * <p>
 * Buttons run left to right: cancel, neutral, confirm (the highlighted one). A button without text
 * is hidden and the others share the width. A button calls its listener with BUTTON_NEGATIVE,
 * BUTTON_NEUTRAL or BUTTON_POSITIVE and leaves dismissing to it; a button without a listener just
 * dismisses the dialog. A long message scrolls.
 */
public class UpdateDialog extends Dialog {

    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_MESSAGE = 0xFF666666;
    private static final int COLOR_LINE = 0xFFE5E5E5;
    private static final int COLOR_NEGATIVE = 0xFF999999;
    private static final int COLOR_POSITIVE = 0xFFFF4543;

    public UpdateDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private String neutralText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener neutralListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Right, highlighted button; reports BUTTON_POSITIVE.
         */
        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Left button; reports BUTTON_NEGATIVE.
         */
        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /**
         * Middle button; reports BUTTON_NEUTRAL.
         */
        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Builds the dialog; call show() on the result. The context must be an Activity for
         * show() to work.
         */
        public UpdateDialog create() {
            final UpdateDialog dialog = new UpdateDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(10));
            root.setBackground(background);

            int padding = dp(20);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(COLOR_TITLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(padding, padding, padding, 0);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(COLOR_MESSAGE);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setGravity(Gravity.CENTER);
                messageView.setLineSpacing(dp(4), 1f);
                messageView.setPadding(padding, dp(12), padding, 0);
                // At most half the screen height; longer text scrolls.
                final int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
                ScrollView scrollView = new ScrollView(context) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec,
                                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
                    }
                };
                scrollView.addView(messageView, new ScrollView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                root.addView(scrollView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Space above the buttons
            root.addView(new View(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, padding));

            boolean hasCancel = !TextUtils.isEmpty(cancelText);
            boolean hasNeutral = !TextUtils.isEmpty(neutralText);
            boolean hasConfirm = !TextUtils.isEmpty(confirmText);
            if (hasCancel || hasNeutral || hasConfirm) {
                View line = new View(context);
                line.setBackgroundColor(COLOR_LINE);
                root.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (hasCancel) {
                    addButton(buttons, createButton(dialog, cancelText, COLOR_NEGATIVE, false,
                            cancelListener, DialogInterface.BUTTON_NEGATIVE));
                }
                if (hasNeutral) {
                    addButton(buttons, createButton(dialog, neutralText, COLOR_NEGATIVE, false,
                            neutralListener, DialogInterface.BUTTON_NEUTRAL));
                }
                if (hasConfirm) {
                    addButton(buttons, createButton(dialog, confirmText, COLOR_POSITIVE, true,
                            confirmListener, DialogInterface.BUTTON_POSITIVE));
                }
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // 80% of the screen width
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            return dialog;
        }

        /**
         * Adds a button, with a divider before it when it is not the first one.
         */
        private void addButton(LinearLayout buttons, TextView button) {
            if (buttons.getChildCount() > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(COLOR_LINE);
                buttons.addView(divider, new LinearLayout.LayoutParams(
                        1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            buttons.addView(button, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }

        private TextView createButton(final UpdateDialog dialog, String text, int color, boolean bold,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (bold) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private int dp(float value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
