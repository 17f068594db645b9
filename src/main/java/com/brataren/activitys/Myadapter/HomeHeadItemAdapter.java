/*
 * Shows AdBean entries as image-and-title tiles. Glide loads img_url into iv_pic, title fills
 * tv_title, and taps on the image go to the child-click listener.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.AdBean;

import java.util.List;

public class HomeHeadItemAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> {


    private Activity activity;

    public HomeHeadItemAdapter(Activity activity, @Nullable List<AdBean> data) {
        super(R.layout.adapter_home_head_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdBean item) {


        // Glide is tied to the Activity passed in, so each request follows that activity's
        // lifecycle.
        Glide.with(activity).load(item.img_url).into((ImageView)helper.getView(R.id.iv_pic));


        helper.addOnClickListener(R.id.iv_pic);

        helper.setText(R.id.tv_title,item.title);
    }
}
