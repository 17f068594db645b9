/*
 * Feeds a RecyclerView from a mixed object list: a GoodsBean becomes a goods card, a Boolean or
 * null entry becomes the load-more footer, and any other object becomes a fixed tag row.
 * getItemViewType sorts entries into codes 1, 0 and 3, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills goods cards and sets the footer text from reachedEnd.
 * The activity field is not set by the constructor, so goods cards receive whatever the caller has
 * assigned to it.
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

public class MustBuyAdapter extends RecyclerView.Adapter {
    public boolean reachedEnd = false;
    private Context context;
    /**
     * Public and left null by the constructor. Assign it before goods rows bind, since each goods
     * card's loadData receives it.
     */
    public Activity activity;
    private ArrayList<Object> items;

    public MustBuyAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets code 0, the same as a Boolean, so it is drawn as a footer.
        if (items == null || items.isEmpty() ||items.get(position) == null) {
            MyLogUtil.showLog("空");
            return 0;
        }
        // Codes are GoodsBean 1, Boolean or null 0, and anything else 3. For example, [bean,
        // "tag", bean, true] gives 1, 3, 1, 0.
        if (items.get(position) instanceof GoodsBean) {
            return 1;
        } else if (items.get(position) instanceof Boolean) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewQuanHolder) {
            GoodsBean goodsBean = (GoodsBean) items.get(i);
            ((ViewQuanHolder) viewHolder).goodQuanItem.loadData(activity, goodsBean);
        } else if (viewHolder instanceof ViewTagHolder) {

        } else {
            // Reached for every holder that is neither a goods holder nor a tag holder.
            // onCreateViewHolder only makes those as ViewMoreHolder, so the cast holds.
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
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.item_view_good_quan, null);
            ViewQuanHolder viewHolder = new ViewQuanHolder(view);
            return viewHolder;
        } else if (viewType == 3) {
            // Tag rows inflate a fixed layout, and onBindViewHolder sets nothing on them.
            View view = View.inflate(context, R.layout.view_must_buy_tag, null);
            ViewTagHolder viewHolder = new ViewTagHolder(view);
            return viewHolder;
        } else {
            // Code 0 and any other unmatched code build the footer.
            View view = View.inflate(context, R.layout.load_more_view, null);
            ViewMoreHolder viewHolder = new ViewMoreHolder(view);
            return viewHolder;
        }
    }

    public static class ViewQuanHolder extends RecyclerView.ViewHolder {
        private ItemGoodQuan goodQuanItem;

        public ViewQuanHolder(@NonNull View itemView) {
            super(itemView);
            goodQuanItem = itemView.findViewById(R.id.item_view_quan);
        }
    }

    public static class ViewTagHolder extends RecyclerView.ViewHolder {
        public ViewTagHolder(@NonNull View itemView) {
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
