/*
 * Feeds a RecyclerView from one mixed list of objects, where each entry's class picks its row: a
 * GoodsBean becomes a goods card, an Integer becomes the caller's header view, and anything else
 * becomes the load-more footer. getItemViewType maps the class to a type code, onCreateViewHolder
 * maps that code to a layout and holder, and onBindViewHolder fills the holder by its class. The
 * header and footer rows hold no data of their own. The footer's look comes only from the public
 * reachedEnd flag, so callers set it and then refresh the footer row.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.ItemGoodQuan;

import java.util.ArrayList;

public class JiuKuaiTestAdapter extends RecyclerView.Adapter {
    /**
     * Read on each footer bind: true shows the end-of-list text with the spinner gone, and false
     * shows the loading text with the spinner visible. Changing it has no effect until the footer
     * row is bound again.
     */
    public boolean reachedEnd = false;
    private Context context;
    private Activity activity;
    private ArrayList<Object> items;
    private View headView;

    public JiuKuaiTestAdapter(Activity activity, ArrayList<Object> items, View headView) {
        this.context = activity;
        this.activity = activity;
        this.items = items;
        this.headView = headView;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are GoodsBean 2, Integer 0 and anything else -1. For example, the list [0,
        // bean, bean, false] yields 0, 2, 2, -1: a header, two cards and a footer. Only the
        // Integer's class matters here, not its value.
        Object obj = items.get(position);
        if (obj instanceof GoodsBean) {
            return 2;
        } else if (obj instanceof Integer) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyLogUtil.showLog("位置索引" + i);
        // Holders are told apart by class rather than by type code, so a HeadViewHolder matches
        // neither branch and is left as built.
        if (viewHolder instanceof ViewQuandanPinHolder) {
            Object obj = items.get(i);
            GoodsBean goodsBean = (GoodsBean) obj;
            ((ViewQuandanPinHolder) viewHolder).goodQuanItem.loadData(activity, goodsBean);
        } else if (viewHolder instanceof ViewMoreHolder) {
            if (reachedEnd) {
                ((ViewMoreHolder) viewHolder).progressBar.setVisibility(View.GONE);
                ((ViewMoreHolder) viewHolder).loadMoreText.setText("亲，已经拉到底了哦. . .");
            } else {
                ((ViewMoreHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                ((ViewMoreHolder) viewHolder).loadMoreText.setText("正在加载. . .");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            // Inflated with no parent, so the layout_* attributes on the XML root are not applied
            // against the RecyclerView.
            View view = View.inflate(context, R.layout.item_view_good_quan, null);
            ViewQuandanPinHolder viewHolder = new ViewQuandanPinHolder(view);
            return viewHolder;
        } else if (viewType == 0) {
            // Every header holder wraps the same headView instance passed to the constructor
            // rather than a fresh inflation.
            View view = headView;
            HeadViewHolder headViewHolder = new HeadViewHolder(view);
            return headViewHolder;
        } else {
            // Any code other than 2 or 0, which here means -1, builds the footer.
            View view = View.inflate(context, R.layout.load_more_view, null);
            ViewMoreHolder viewHolder = new ViewMoreHolder(view);
            return viewHolder;
        }
    }

    public static class ViewQuandanPinHolder extends RecyclerView.ViewHolder {
        private ItemGoodQuan goodQuanItem;

        public ViewQuandanPinHolder(@NonNull View itemView) {
            super(itemView);
            goodQuanItem = itemView.findViewById(R.id.item_view_quan);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public static class ViewMoreHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public TextView loadMoreText;

        public ViewMoreHolder(@NonNull View itemView) {
            super(itemView);
            loadMoreText = itemView.findViewById(R.id.tv_more);
            progressBar = itemView.findViewById(R.id.head_progressBar);
        }
    }
}
