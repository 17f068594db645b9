/*
 * Wraps one row of a multi-type list. The constructor's int is what getItemType reports to the
 * adapter library, and callers fill the public payload field that row type uses.
 */
package com.brataren.activitys.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brataren.activitys.widget.SelectViewHome;
import com.brataren.activitys.widget.ViewMorePinpai;

public class HomeContentBean implements MultiItemEntity {
    private int mType = 0;
    public GoodsBean mGoodsBean;
    public SelectViewHome mSelectViewHome;
    public PinpaiNewBean mPinpaiNewBean;
    public ViewMorePinpai mViewMorePinpai;

    public HomeContentBean(int type) {
        this.mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
