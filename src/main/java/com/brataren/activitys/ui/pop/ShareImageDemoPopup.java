/*
 * Shows a sample image under a title from R.layout.share_image_demo_pop. The public title and type
 * fields are read only when showDemo runs, so they can be set by the constructor or directly
 * before that call. showDemo sets no outside-touch or back-press options; only the close image
 * dismisses it here.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class ShareImageDemoPopup extends BasePopupWindow{

    public String title;
    public String type;
    public TextView tvTitle;
    public ImageView ivDemo;

    public ShareImageDemoPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.share_image_demo_pop);

        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        ivDemo = (ImageView) inflate.findViewById(R.id.iv_demo);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public ShareImageDemoPopup showDemo() {
        tvTitle.setText(title);
        // Only the exact string "1" selects share_demo_1; any other type, including null, shows
        // share_demo_2.
        if ("1".equals(type)) {
            ivDemo.setImageResource(R.mipmap.share_demo_1);
        } else {
            ivDemo.setImageResource(R.mipmap.share_demo_2);
        }


        showPopupWindow();
        return this;
    }

    public ShareImageDemoPopup(Context context,String title, String type) {
        super(context);
        setContentView(onCreateContentView());
        this.title = title;
        this.type = type;
    }

}
