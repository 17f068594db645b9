/*
 * Non-cancellable popup from R.layout.pdd2pop with two exits: close only dismisses, while sure
 * dismisses and then sends message 10062 through ZUtil.sendMsg.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class Pdd2Popup extends BasePopupWindow{


    public Pdd2Popup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pdd2pop);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        inflate.findViewById(R.id.tv_sure).setOnClickListener(v -> onSureClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * dismiss() runs first, then message 10062 is sent with no payload. Close only runs dismiss().
     */
    private void onSureClick(View v) {
        dismiss();
        ZUtil.sendMsg(10062, null);
    }

    /**
     * Outside touch, outside dismiss and back press are disabled, which leaves the close and sure
     * buttons as the only ways out; this is returned so the call can be chained.
     */
    public Pdd2Popup show() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        showPopupWindow();
        return this;
    }

}
