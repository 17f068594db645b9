/*
 * Renders each MenuBase as a title with a focus bar, styled as selected or unselected from the
 * item's select flag. The public fields supply the styling and must be set by the caller before
 * rows are bound.
 */
package com.brataren.activitys.Myadapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.MenuBase;

import java.util.List;

public class MenuBaseAdapter extends BaseQuickAdapter<MenuBase, BaseViewHolder> {
    public MenuBaseAdapter(@Nullable List<MenuBase> data) {
        super(R.layout.adapter_menu_base, data);
    }

    public int selectedTextColor = Color.BLACK;
    /**
     * When null, each nullable field leaves that property as it is. The two sizes are in sp, and
     * focusColor is a colour int for the bar's background.
     */
    public Integer selectedTextSize;
    public Integer focusColor;
    public Integer unselectedTextSize;
    public int unselectedTextColor = Color.GRAY;
    public boolean boldSelected = false;// 是否加粗

    @Override
    protected void convert(BaseViewHolder helper, MenuBase item) {
        // The click target is tv_btn, while the text goes to tv_title.
        helper.addOnClickListener(R.id.tv_btn);
        helper.setText(R.id.tv_title, item.title);

        if (item.select) {
            helper.setTextColor(R.id.tv_title, selectedTextColor);
            helper.setVisible(R.id.view_focus, true);
            if (selectedTextSize != null) ((TextView) helper.getView(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
            if (focusColor != null) helper.setBackgroundColor(R.id.view_focus, focusColor);
            // Bold is only applied here, and the unselected branch always resets the typeface to
            // normal, so a reused row drops the bold.
            if (boldSelected == true) ((TextView) helper.getView(R.id.tv_title)).setTypeface(null, Typeface.BOLD);
        } else {
            helper.setTextColor(R.id.tv_title, unselectedTextColor);
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            helper.getView(R.id.view_focus).setVisibility(View.INVISIBLE);
            // With unselectedTextSize null, a recycled row keeps whatever size its last bind gave
            // it, which may be the selected size.
            if (unselectedTextSize != null) ((TextView) helper.getView(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, unselectedTextSize);
            ((TextView) helper.getView(R.id.tv_title)).setTypeface(null, Typeface.NORMAL);
        }
    }
}
