/*
 * Feeds a RecyclerView from a mixed list: each GoodsBean becomes a goods row drawn by
 * ItemGoodQuan, and any other element becomes a load-more footer. The footer reads the public
 * reachedEnd flag when it is bound. While the flag is false it shows a spinner and 正在加载; once true
 * it hides the spinner and shows the end-of-list text. dataList is the caller's own list, so
 * changes the caller makes appear after a notify call.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.ItemGoodQuan;

import java.util.ArrayList;

public class GoodAdapter extends RecyclerView.Adapter {
    /**
     * Read only in onBindViewHolder, so setting it does not redraw a footer that is already bound.
     */
    public boolean reachedEnd = false;
    private Context context;
    private Activity activity;
    private ArrayList<Object> dataList;

    public GoodAdapter(Activity activity, ArrayList<Object> dataList) {
        this.context = activity;
        this.activity = activity;
        this.dataList = dataList;
    }

    /**
     * Footer placeholders count as items, since they sit in dataList too.
     */
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 1 for goods and -1 for anything else, which onCreateViewHolder turns into a
        // footer. For example, [GoodsBean, GoodsBean, null] gives 1, 1, -1.
        if (dataList.get(position) instanceof GoodsBean) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on holder class, not on view type. The GoodsBean cast relies on
        // getItemViewType having returned 1 at this position.
        if (viewHolder instanceof ViewGoodHolder) {
            ((ViewGoodHolder) viewHolder).goodQuan.loadData(activity, (GoodsBean) dataList.get(position));
        } else if (viewHolder instanceof ViewMoreHolder) {
            if (reachedEnd) {
                ((ViewMoreHolder) viewHolder).progressBar.setVisibility(View.GONE);
                ((ViewMoreHolder) viewHolder).text.setText("亲，已经拉到底了哦. . .");
            } else {
                ((ViewMoreHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                ((ViewMoreHolder) viewHolder).text.setText("正在加载. . .");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 1 gets the footer layout.
        if (viewType == 1) {
            // Inflated with a null parent, so the inflater applies no layout params from the
            // parent RecyclerView.
            View view = LinearLayout.inflate(context, R.layout.adapter_good_quan, null);
            holder = new GoodAdapter.ViewGoodHolder(view);
        } else {
            View view = View.inflate(context, R.layout.load_more_view, null);
            holder = new ViewMoreHolder(view);
        }
        return holder;
    }

    /**
     * Holds the ItemGoodQuan found once at creation, so binding does not search the view tree
     * again.
     */
    public static class ViewGoodHolder extends RecyclerView.ViewHolder {
        private ItemGoodQuan goodQuan;

        public ViewGoodHolder(View view) {
            super(view);
            goodQuan = (ItemGoodQuan) view.findViewById(R.id.item_good_quan);
        }
    }

    /**
     * Footer holder. The adapter reaches its private progressBar directly, because it is the
     * enclosing class.
     */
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
