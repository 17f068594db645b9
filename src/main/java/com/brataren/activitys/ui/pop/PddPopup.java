/*
 * Non-cancellable popup from R.layout.pdd_pop whose search area dismisses it and opens
 * SearchInfoActivity with queryType "11". ivClose is public and gets no listener here, so any
 * close behaviour for that image is wired by the caller.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class PddPopup extends BasePopupWindow{

    public ImageView ivClose;

    public PddPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pdd_pop);

        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        inflate.findViewById(R.id.ly_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() is called before the new activity starts. queryType "11" is passed as a
                // string, the same code GoShopAppTipPopup checks for.
                dismiss();
                // The Intent is built with ZUtil.getContext() but started from the popup's own
                // getContext(); the first context only supplies the Intent's component.
                Intent searchInfo = new Intent(ZUtil.getContext(), SearchInfoActivity.class);
                searchInfo.putExtra("queryType", "11");
                getContext().startActivity(searchInfo);
            }
        });

        return inflate;
    }

    /**
     * Outside touch, outside dismiss and back press are turned off before the popup is shown.
     */
    public PddPopup show() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        showPopupWindow();
        return this;
    }

}
