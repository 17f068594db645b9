/*
 * RecyclerView adapter over a mixed list with three row kinds. A GoodsBean becomes a goods row
 * drawn by ItemGoodQuan with openTag turned off. An Integer becomes the item_view_tuijian layout.
 * Anything else becomes a load-more footer. The footer's spinner and text follow the public
 * reachedEnd flag each time it is bound.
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
import com.brataren.activitys.widget.ItemGoodQuan;

import java.util.ArrayList;

public class GoodContentAdapter extends RecyclerView.Adapter {
    /**
     * Read only when a footer is bound, so a change shows only after that footer is rebound.
     */
    public boolean reachedEnd = false;
    private Context context;
    private Activity activity;
    private ArrayList<Object> dataList;

    public GoodContentAdapter(Activity activity, ArrayList<Object> dataList) {
        this.context = activity;
        this.activity = activity;
        this.dataList = dataList;
    }

    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The three kinds do not overlap. For example, [GoodsBean, 5, "x"] gives 1, -2, -1.
        if (dataList.get(position) instanceof GoodsBean) {
            return 1;
        } else if (dataList.get(position) instanceof Integer) {
            return -2;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are matched by class, and the GoodsBean cast relies on getItemViewType having
        // returned 1 here. ViewTuiJianHolder rows get no binding, so the Integer's value is never
        // shown.
        if (viewHolder instanceof ViewQuandanPinHolder) {
            GoodsBean bean = (GoodsBean) dataList.get(position);
            ((ViewQuandanPinHolder) viewHolder).itemQuan.loadData(activity, bean);
        } else if (viewHolder instanceof ViewMoreHolder) {
            if (reachedEnd) {
                ((ViewMoreHolder) viewHolder).progressBar.setVisibility(View.GONE);
                ((ViewMoreHolder) viewHolder).text.setText("亲，已经拉到底了哦. . .");
            } else {
                ((ViewMoreHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                ((ViewMoreHolder) viewHolder).text.setText("正在加载. . .");
            }
        } else if (viewHolder instanceof ViewTuiJianHolder) {
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Here the else branch is goods: any type other than -2 and -1 gets the goods layout.
        if (viewType == -2) {
            View view = View.inflate(context, R.layout.item_view_tuijian, null);

            holder = new ViewTuiJianHolder(view);

        } else if (viewType == -1) {
            View view = View.inflate(context, R.layout.load_more_view, null);
            holder = new ViewMoreHolder(view);
        } else {
            // Goods rows use item_view_good_quan, whose ItemGoodQuan has the id item_view_quan.
            View view = View.inflate(context, R.layout.item_view_good_quan, null);
            holder = new GoodContentAdapter.ViewQuandanPinHolder(view);
        }
        return holder;
    }

    public static class ViewQuandanPinHolder extends RecyclerView.ViewHolder {
        private ItemGoodQuan itemQuan;

        public ViewQuandanPinHolder(View view) {
            super(view);
            itemQuan = (ItemGoodQuan) view.findViewById(R.id.item_view_quan);
            // Set once per holder before any binding, so every goods row this adapter creates has
            // openTag false when loadData is called.
            itemQuan.openTag=false;
        }
    }

    /**
     * Holds no view references, because nothing in its row is updated after inflation.
     */
    public static class ViewTuiJianHolder extends RecyclerView.ViewHolder {

        public ViewTuiJianHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ViewMoreHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public TextView text;

        public ViewMoreHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_more);
            progressBar = (ProgressBar) view.findViewById(R.id.head_progressBar);
        }


    }
}
