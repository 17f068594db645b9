/*
 * Home-page popup on PopBaseView that shows either an ad image or a text line with a search
 * button. setInstance binds the views and click handlers. setData and setStr then switch which of
 * the two areas is visible and store the data those handlers check. Every handler dismisses the
 * popup after acting.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.utils.AdManager;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.SearchNewActivity;

public class HomePop extends PopBaseView {
    private ImageView iv_pop, iv_delete;
    private TextView tv_content, tv_search;
    private Context mContext;
    private LinearLayout ly_str;

    private boolean isPopImg;

    private String mcontentStr;
    private AdBean myadBean;

    /**
     * mActivity is only set by the MainActivity constructor. Otherwise it stays null and is passed
     * to AdManager.toAD as null.
     */
    public MainActivity mActivity;

    public HomePop(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * This overload is picked at compile time when the caller's static type is MainActivity, so
     * the ad click can receive the activity.
     */
    public HomePop(MainActivity context) {
        super(context);
        mContext = context;
        mActivity = context;
    }

    /**
     * iv_pop and ly_str are bound in setInstance, while the popup is built. A null ad leaves
     * the popup as it was.
     */
    public void setData(AdBean adBean) {
        if (adBean == null) {
            return;
        } else {
            isPopImg = true;
            myadBean = adBean;
            iv_pop.setVisibility(View.VISIBLE);
            ly_str.setVisibility(View.GONE);
            Glide.with(mContext).load(adBean.img_url).into(iv_pop);
        }
    }


    /**
     * A null string is ignored. Otherwise the text goes into tv_content, which is what the search
     * click later reads.
     */
    public void setStr(String contentStr) {
        if (contentStr == null) {
            return;
        } else {
            mcontentStr = contentStr;
            isPopImg = false;
            iv_pop.setVisibility(View.GONE);
            ly_str.setVisibility(View.VISIBLE);
            tv_content.setText(contentStr);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pop;
    }

    @Override
    public void setInstance() {
        super.setInstance();
        iv_pop = findViewById(R.id.iv_pop);
        iv_delete = findViewById(R.id.iv_delete);
        tv_content = findViewById(R.id.tv_content);
        tv_search = findViewById(R.id.tv_search);
        ly_str = findViewById(R.id.ly_str);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search keyword comes from tv_content's current text, sent under the "key"
                // extra, and is only sent once setStr has stored a string.
                if (mcontentStr != null) {
                    Intent intentFind = new Intent(mContext, SearchNewActivity.class);
                    String skey = tv_content.getText().toString();
                    Bundle bundleFind = new Bundle();
                    bundleFind.putString("key", skey);
                    intentFind.putExtras(bundleFind);
                    mContext.startActivity(intentFind);
                }
                dismiss();
            }
        });
        iv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad action runs only after setData received a non-null ad. A click without
                // one just closes the popup.
                if (myadBean != null) {
                    MyLogUtil.showLog("openClipBroad");
                    AdManager stManager = new AdManager();
                    stManager.toAD(mContext, myadBean, mActivity);
                }
                dismiss();
            }
        });
    }

}
