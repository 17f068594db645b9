/*
 * Feeds a list of browsing-history entries that ends with a load-more footer. getItemViewType
 * sorts each element of the goods list into a CollectGood row (type 1) or a footer row (type 0),
 * and getView inflates or recycles the layout for that type. The caller owns goods and the public
 * flags, and must refresh the list after changing either one for the rows to update.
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

public class HistoryLookedAdapter extends BaseAdapter {

    private Context context;
    /**
     * Assigned by reference in the constructor, so entries the caller later adds to its own list
     * appear here once the list is refreshed.
     */
    public ArrayList<Object> goods;
    public ItemHistoryLooked.ToshouTao toshouTaoListener;
    public ItemHistoryLooked.DeleteIcon deleteIconListener;
    /**
     * Read only by the footer row: false shows the spinner with the loading text, and true hides
     * the spinner and shows the end-of-list text.
     */
    public boolean noMoreData = false;

    public HistoryLookedAdapter(Context context, ArrayList<Object> messages) {
        this.context = context;
        goods = messages;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {

        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {

        // Two types let ListView recycle footer views only into footer positions and good views
        // only into good positions; the getTag casts in getView depend on this.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a CollectGood, such as a placeholder object added for the
        // footer, is drawn as the load-more row.
        if (goods.get(position) instanceof CollectGood) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int posisiton, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(posisiton);
        if (viewType == 1) {
            // A new holder is built on every call but is kept only when the row is first inflated;
            // a recycled row swaps it for the holder stored in its tag.
            HistoryLookedHolder holder = new HistoryLookedHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_item_history_good, null);
                holder.historyItem = (ItemHistoryLooked) convertView.findViewById(R.id.item_history_good);
                // The delete listener is copied into the item only when the row is inflated. It
                // must be set before rows are first created, because recycled rows keep whatever
                // listener they received at inflation.
                holder.historyItem.deleteIcon = deleteIconListener;
                convertView.setTag(holder);
            } else {
                holder = (HistoryLookedHolder) convertView.getTag();
            }
            MyLogUtil.showLog("总数"+goods.size());
            holder.historyItem.loadData((CollectGood) getItem(posisiton));
            // Recycled item views move between positions, so the index is rewritten on every bind
            // to match the entry just loaded.
            holder.historyItem.index = posisiton;
        } else {
            LoadMoreHolder holder = new LoadMoreHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.load_more_view, null);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.head_progressBar);
                holder.moreText = (TextView) convertView.findViewById(R.id.tv_more);
                convertView.setTag(holder);
            } else {
                holder = (LoadMoreHolder) convertView.getTag();
            }
            if (noMoreData) {
                holder.progressBar.setVisibility(View.GONE);
                holder.moreText.setText("亲，已经拉到底了哦. . .");
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.moreText.setText("正在加载. . .");
            }
        }
        return convertView;
    }

    public static class HistoryLookedHolder {
        private ItemHistoryLooked historyItem;
    }

    public static class LoadMoreHolder {
        private ProgressBar progressBar;
        public TextView moreText;
    }

}
