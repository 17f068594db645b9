package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with a close button wired to dismiss(). tvSure is public and gets no listener here.
 */
public class NewUserTxPopup extends BasePopupWindow{

    public ImageView ivClose;
    public TextView tvSure;

    public NewUserTxPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.new_user_tx_pop);

        tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Calls showPopupWindow() directly, without setting the outside-touch, outside-dismiss or
     * back-press options.
     */
    public void show() {
        showPopupWindow();
    }

}
