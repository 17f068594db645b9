/*
 * Feeds a list view with browsing-history goods from a caller-owned list in which each CollectGood
 * becomes a history row and any other object becomes a load-more footer. getItemViewType chooses
 * the row kind by class, and getView inflates or reuses the matching layout through a tag-stored
 * holder. When a row is first built, the deleteIcon callback is passed into its ItemHistoryLooked.
 * The current position is written into the row on every bind. The isend flag switches the footer
 * between loading and end-of-list text.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.ItemHistoryLooked;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference, and public, so outside code can edit the rows in place
     * before asking the list to refresh.
     */
    public ArrayList<Object> goods = null;
    /**
     * Must be set before the first history rows are inflated, since it is copied into each row
     * only at inflation and recycled rows keep the value they got then.
     */
    public ItemHistoryLooked.DeleteIcon deleteIcon;
    public ItemHistoryLooked.ToshouTao toshouTao;
    public boolean isend = false;
    private Context context;

    public HistoryAdapter(Context context, ArrayList<Object> goodfeeds) {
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

        if (getItemViewType(position) == 1) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_item_history_good, null);
                viewHolder.itemHistoryLooked = (ItemHistoryLooked) convertView.findViewById(R.id.item_history_good);
                // Done only here at first inflation; a recycled view already carries the callback
                // from when it was built.
                viewHolder.itemHistoryLooked.deleteIcon = deleteIcon;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MyLogUtil.showLog("总数" + goods.size());
            viewHolder.itemHistoryLooked.loadData((CollectGood) getItem(position));
            // Reset on every bind because a recycled row may have shown another position; for
            // example a view first drawn at position 0 and reused at position 7 must now report 7.
            viewHolder.itemHistoryLooked.index = position;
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
            // isend is read at each footer bind, so changing it takes effect the next time the
            // footer is drawn.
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
        // CollectGood elements map to type 1, and everything else maps to type 0, the footer.
        Object object = goods.get(position);
        if (object instanceof CollectGood) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public static class ViewHolder {
        private ItemHistoryLooked itemHistoryLooked;
    }

    public static class ViewMoreHolder {
        private ProgressBar head_progressBar;
       public  TextView tv_more;
    }

}
