/*
 * Shows a non-cancellable list of share errors from R.layout.share_app_error_pop. The list comes
 * from the two-argument constructor or the public errorList field. It is joined into tvTip only
 * when showErrors runs, so it must be non-null by then.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup that lists share errors, one per line. Close and confirm both just run dismiss().
 */
public class ShareAppErrorPopup extends BasePopupWindow{

    public TextView tvSure;
    public TextView tvTip;
    public List<String> errorList;

    public ShareAppErrorPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.share_app_error_pop);

        tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        tvTip = (TextView) inflate.findViewById(R.id.tv_tip);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        inflate.findViewById(R.id.tv_sure).setOnClickListener(v -> onSureClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onSureClick(View v) {
        dismiss();
    }

    public ShareAppErrorPopup showErrors() {
        // Outside touch, outside dismiss and back press are off, so the close or sure button must
        // end the popup.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        // Items are joined with a newline between them and none after the last. For example,
        // ["a","b","c"] gives "a\nb\nc", a single item gives just that item, and an empty list
        // leaves tvTip empty.
        String errors = "";
        for (int i = 0; i < errorList.size(); i++) {
            if (i == (errorList.size() - 1)) {
                errors += errorList.get(i);
            } else {
                errors += (errorList.get(i)+"\n");
            }
        }

        tvTip.setText(errors);

        showPopupWindow();
        return this;
    }

    public ShareAppErrorPopup(Context context,List<String> errorList) {
        super(context);
        setContentView(onCreateContentView());
        this.errorList = errorList;
    }

}
