/*
 * BaseQuickAdapter that renders each MenuBean as a ZhuanqianView, giving the view the hosting
 * activity before its data.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.MenuBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.ZhuanqianView;

import java.util.List;

public class ShenqianModeAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    private Activity activity;
    public ShenqianModeAdapter(Activity activity,@Nullable List<MenuBean> data) {
        super(R.layout.adapter_shenqian_item, data);
        this.activity = activity;
    }

    /**
     * setActivity returns an object on which setData is called with the bean; the activity is set
     * first so it is already in place when the data is applied.
     */
    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        MyLogUtil.showLog("设置内容");

        ((ZhuanqianView)helper.getView(R.id.mode_shenqian)).setActivity(activity).setData(item);
    }
}
