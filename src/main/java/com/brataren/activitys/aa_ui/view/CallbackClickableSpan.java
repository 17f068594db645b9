package com.brataren.activitys.aa_ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Clickable span that hands each tap to a callback and leaves the text undecorated. The colour is
 * not changed either, so a ForegroundColorSpan on the same range decides how the text looks.
 * The TextView needs LinkMovementMethod for taps to reach the span.
 */
public class CallbackClickableSpan extends ClickableSpan {

    /**
     * Called when the span is tapped.
     */
    public interface OnSpanClickListener {
        void onClick();
    }

    private final OnSpanClickListener listener;

    /**
     * A null listener is allowed and makes the span a no-op.
     */
    public CallbackClickableSpan(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called: it would paint the link colour over the caller's colour span and
        // turn the underline on.
        ds.setUnderlineText(false);
    }
}
