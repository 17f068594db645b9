/*
 * Popup that inflates pop_pinduoduo and closes when either the delete icon or the background view
 * is tapped.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.view.View;

import com.brataren.activitys.R;

public class PinduoduoPop extends PopBaseView {
    public PinduoduoPop(Context context) {
        super(context);
        // Views are looked up directly after super(context), so the layout from getLayoutId must
        // already be inflated by the base constructor.
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_pinduoduo;
    }
}
