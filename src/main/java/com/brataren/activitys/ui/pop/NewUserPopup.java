/*
 * Displays the R.layout.new_user_pop image popup, which can be dismissed only through the close
 * button because show() turns off outside touch, outside dismiss and back press; ivNewUser is
 * public so the caller can set or wire the image.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class NewUserPopup extends BasePopupWindow{

    public ImageView ivNewUser;

    public NewUserPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.new_user_pop);

        ivNewUser = (ImageView) inflate.findViewById(R.id.iv_new_user);

        // Close is the only listener attached here.
        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Outside touch, outside dismiss and back press are all turned off before showPopupWindow().
     */
    public void show() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        showPopupWindow();
    }

}
