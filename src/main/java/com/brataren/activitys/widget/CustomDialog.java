/*
 * Builds a rounded white card in code from the Builder's stored texts and listeners. create() gets
 * the dialog from newDialog and adds a title view and a message view only when their text is
 * non-empty. It then adds a bottom bar of up to three equal-width buttons with 1px lines between
 * them, and sizes the window to 80% of the screen width, centered. The setters only store values,
 * so they can be called in any order before create(), and each create() call builds a new view
 * tree from the current values.
 */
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
import android.widget.TextView;

/**
 * Centered tip dialog: an optional title, a message and one or two buttons, built with
 * {@link Builder}. The view is built in code, so it needs no layout resource.
 * <p>
 * setPositiveButton / setConfirmButton fill the right (main, highlighted) button,
 * setNegativeButton / setCancelButton the left one and setNeutralButton the middle one; a button
 * without text is hidden, and the buttons shown share the width. A button without a listener just dismisses the dialog; a button
 * with a listener leaves dismissing to the listener.
 */
public class CustomDialog extends Dialog {

    /**
     * ARGB colors; COLOR_NEGATIVE is used for the neutral button as well.
     */
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_MESSAGE = 0xFF666666;
    private static final int COLOR_LINE = 0xFFE5E5E5;
    private static final int COLOR_NEGATIVE = 0xFF999999;
    private static final int COLOR_POSITIVE = 0xFFFF4543;

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Setting the same button slot twice keeps only the last text and listener.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String neutralText;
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

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        /** The dialog that create() fills; a subclass's builder makes its own kind. */
        protected CustomDialog newDialog(Context context) {
            return new CustomDialog(context);
        }

        /**
         * Same slot as setPositiveButton.
         */
        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /**
         * Same slot as setNegativeButton.
         */
        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        /**
         * Builds the dialog; call show() on the result. The context must be an Activity for
         * show() to work.
         */
        public CustomDialog create() {
            final CustomDialog dialog = newDialog(context);
            // Must come before the setContentView call at the end of create(), since Android
            // rejects window feature requests once content has been added; it removes the platform
            // title bar, so only the custom title view shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // The rounded corners show only because the window background is made transparent
            // further down.
            background.setCornerRadius(dp(10));
            root.setBackground(background);

            int padding = dp(20);
            // A null or empty title adds no view, and the message then starts at the top of the
            // card.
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
                // Adds 4dp between lines on top of the normal line height (multiplier 1).
                messageView.setLineSpacing(dp(4), 1f);
                messageView.setPadding(padding, dp(12), padding, 0);
                root.addView(messageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Space above the buttons
            root.addView(new View(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, padding));

            // The three parallel arrays list the slots from left to right; index 2 is the positive
            // slot, which is why i == 2 selects bold text below.
            String[] texts = {negativeText, neutralText, positiveText};
            DialogInterface.OnClickListener[] listeners = {negativeListener, neutralListener, positiveListener};
            int[] colors = {COLOR_NEGATIVE, COLOR_NEGATIVE, COLOR_POSITIVE};
            int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < texts.length; i++) {
                // An empty text hides the button and also keeps it out of the width sharing, so a
                // dialog with only a positive text has one button across the whole bar.
                if (TextUtils.isEmpty(texts[i])) {
                    continue;
                }
                // A divider goes in only before the second and later buttons, so negative plus
                // positive gives button, divider, button.
                if (buttons.getChildCount() > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(COLOR_LINE);
                    buttons.addView(divider, new LinearLayout.LayoutParams(
                            1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // buttonParams sets width 0 and weight 1, so the buttons split equally whatever
                // width the 1px dividers leave.
                buttons.addView(createButton(dialog, texts[i], colors[i], i == 2, listeners[i], which[i]),
                        buttonParams());
            }
            // With no button text at all, the top line and the 48dp bar are both left out, and the
            // card has no button that closes it.
            if (buttons.getChildCount() > 0) {
                View line = new View(context);
                line.setBackgroundColor(COLOR_LINE);
                root.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // Transparent, so the window's own background does not draw square corners around
                // the rounded card.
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

        private TextView createButton(final CustomDialog dialog, String text, int color, boolean bold,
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
                    // With a listener the dialog stays open unless the listener dismisses it;
                    // which is the DialogInterface BUTTON_ constant of the slot, so one listener
                    // can tell the buttons apart.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private LinearLayout.LayoutParams buttonParams() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }

        private int dp(float value) {
            // Rounds to the nearest pixel: dp(10) at density 3 is 30.5, cast to 30; at density
            // 2.75 it is 27.5 + 0.5, giving 28.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
