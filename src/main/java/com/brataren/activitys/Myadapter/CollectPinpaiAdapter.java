/*
 * Feeds a list view from a caller-owned list of mixed objects, where each PinpaiNewBean becomes a
 * collected-brand row and any other object becomes a load-more footer. getItemViewType picks the
 * row kind from the element's class. getView uses that choice to inflate or reuse the matching
 * layout through a holder kept in the view's tag. The public isend flag, set from outside,
 * switches the footer between a spinner and an end-of-list message.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.widget.ItemHistoryLooked;
import com.brataren.activitys.widget.ItemPinpaiCollect;

import java.util.ArrayList;

public class CollectPinpaiAdapter extends BaseAdapter {
    public ItemHistoryLooked.DeleteIcon deleteIcon;
    public boolean isend = false;
    /**
     * The caller's list itself, not a copy, so rows appended to it by the caller show up after the
     * list is told its data changed.
     */
    private ArrayList<Object> goods = null;
    private Context context;

    public CollectPinpaiAdapter(Context context, ArrayList<Object> goodfeeds) {
        this.context = context;
        this.goods = goodfeeds;

    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        Object object = goods.get(position);
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ListView only hands back a convertView built for the same view type, so the tag cast
        // below matches the holder class of this branch.
        if (getItemViewType(position) == 1) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_item_pinpai_collect, null);
                viewHolder.itemPinpaiCollect = (ItemPinpaiCollect) convertView.findViewById(R.id.item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.itemPinpaiCollect.loadData((PinpaiNewBean) getItem(position));
        } else {
            ViewMoreHolder viewMoreHolder = new ViewMoreHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.load_more_view, null);
                viewMoreHolder.head_progressBar = (ProgressBar) convertView.findViewById(R.id.head_progressBar);
                viewMoreHolder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
                convertView.setTag(viewMoreHolder);
            } else {
                viewMoreHolder = (ViewMoreHolder) convertView.getTag();
            }
            // For example, a list of three beans and one trailing marker with isend false renders
            // three brand rows and a spinner footer; once isend is true the footer shows the end
            // text instead.
            if (isend) {
                viewMoreHolder.head_progressBar.setVisibility(View.GONE);
                viewMoreHolder.tv_more.setText("亲，已经拉到底了哦. . .");
            } else {
                viewMoreHolder.head_progressBar.setVisibility(View.VISIBLE);
                viewMoreHolder.tv_more.setText("正在加载. . .");
            }

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = goods.get(position);
        if (object instanceof PinpaiNewBean) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public static class ViewHolder {
        private ItemPinpaiCollect itemPinpaiCollect;
    }

    public static class ViewMoreHolder {
        private ProgressBar head_progressBar;
       public  TextView tv_more;
    }

}
