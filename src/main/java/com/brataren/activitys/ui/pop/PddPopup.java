package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup whose search area leads into SearchInfoActivity.
 */
public class PddPopup extends BasePopupWindow{

    public ImageView ivClose;

    public PddPopup(Context context) {
        super(context);
    }

    @Override
    public View a() {
        View inflate = w(R.layout.pdd_pop);

        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        inflate.findViewById(R.id.ly_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // y() is called before the new activity starts. queryType "11" is passed as a
                // string, the same code GoShopAppTipPopup checks for.
                y();
                Intent searchInfo = new Intent(ZUtil.getContext(), SearchInfoActivity.class);
                searchInfo.putExtra("queryType", "11");
                F().startActivity(searchInfo);
            }
        });

        return inflate;
    }

    public PddPopup show() {
        V0(false);
        U0(false);
        w0(false);
        f1();
        return this;
    }

}
