/*
 * Popup built from the tip_2pop layout whose close icon dismisses it.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class TipPopup extends BasePopupWindow {

    public TipPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View root = createPopupById(R.layout.tip_2pop);
        root.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        return root;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Outside touches and the back key are turned off before showing, so they cannot dismiss this
     * popup.
     */
    public void show() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        showPopupWindow();
    }
}
