/*
 * Shows AdBean images in RoundImageView tiles. Glide loads each img_url, and taps on the image go
 * to the child-click listener. Position 0 gets rounded left corners, position 1 none, and every
 * later position gets rounded right corners, each with radius 18.
 */
package com.brataren.activitys.Myadapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.AdBean;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class HeadSquareAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> {



    public HeadSquareAdapter(@Nullable List<AdBean> data) {
        super(R.layout.adapter_head_square_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdBean item) {
        // Registers iv_pic with the child-click listener, so a tap on the image reports this
        // tile's position.
        helper.addOnClickListener(R.id.iv_pic);

        // Glide is tied to BaseQuickAdapter's mContext, because this adapter stores no activity of
        // its own.
        Glide.with(mContext).load(item.img_url).into((ImageView) helper.getView(R.id.iv_pic));

        // first item rounds its left corners, the last its right ones, the middle none
        if (helper.getAdapterPosition() == 0){
            ((RoundImageView)helper.getView(R.id.iv_pic)).setLeftTopCornerRadius(18);
            ((RoundImageView)helper.getView(R.id.iv_pic)).setLeftBottomCornerRadius(18);

        }else if (helper.getAdapterPosition() == 1){

        }else {
            ((RoundImageView)helper.getView(R.id.iv_pic)).setRightBottomCornerRadius(18);
            ((RoundImageView)helper.getView(R.id.iv_pic)).setRightTopCornerRadius(18);
        }

    }
}
