/*
 * A clickable text span that forwards each tap to a no-argument callback and draws its text in
 * color_5792FD.
 */
package com.brataren.activitys.aa_ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.ZUtil;

public class TextClick extends ClickableSpan {
    /**
     * Called when the span is tapped.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * 这里使用了接口回调的方式
     */
    private final OnClickListener mClickListener;

    public TextClick(OnClickListener onClickListener) {
        // The listener is called without a null check in onClick, so it must be non-null.
        mClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        mClickListener.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set and super is not called, so ClickableSpan's default underline and
        // link colour are not applied.
        ds.setColor(ZUtil.getColor(R.color.color_5792FD));     //设置字体颜色
    }
}
