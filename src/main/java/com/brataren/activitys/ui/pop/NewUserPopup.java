package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup showing a single image with a close button.
 */
public class NewUserPopup extends BasePopupWindow{

    public ImageView ivNewUser;

    public NewUserPopup(Context context) {
        super(context);
    }

    @Override
    public View a() {
        View inflate = w(R.layout.new_user_pop);

        ivNewUser = (ImageView) inflate.findViewById(R.id.iv_new_user);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        y();
    }

    /**
     * All three of V0, U0 and w0 are set to false before f1().
     */
    public void show() {
        V0(false);
        U0(false);
        w0(false);
        f1();
    }

}
