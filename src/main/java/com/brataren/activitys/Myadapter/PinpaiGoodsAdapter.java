/*
 * Feeds a RecyclerView from a mixed list of goods, brand entries and embedded View objects,
 * optionally preceded by a header view that is not stored in the list. When headView is non-null,
 * every adapter position is one ahead of its list index, and getItemCount, getItemViewType and
 * onBindViewHolder each apply that shift. For a View entry, getItemViewType both returns a type
 * code and stores the entry in selectedView, which onCreateViewHolder then wraps for code -2.
 * onBindViewHolder dispatches on the holder's class and fills goods and brand rows from the
 * shifted index, while the footer text follows the public reachedEnd flag.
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
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.ItemGoodQuan;
import com.brataren.activitys.widget.ItemPinpaiQuanList;
import com.brataren.activitys.widget.ItemPinpaiTemaiList;

import java.util.ArrayList;

public class PinpaiGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the View entry most recently seen by getItemViewType. A holder created for code -2
     * wraps whatever this holds at that moment.
     */
    private View selectedView;
    public boolean reachedEnd = false;
    private Context context;
    private Activity activity;
    private ArrayList<Object> items;
    private View headView;

    public PinpaiGoodsAdapter(Activity activity, ArrayList<Object> items, View headView) {
        this.context = activity;
        this.activity = activity;
        this.items = items;
        this.headView = headView;
    }


    @Override
    public int getItemCount() {
        // The header occupies position 0 outside the list, so 5 items plus a header give 6 rows.
        if (headView != null) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headView != null && position == 0) {
            return 0;
        }
        if (headView != null) {
            // Shifts to a list index: with a header, position 3 reads items.get(2).
            position -= 1;
        }
        // A null entry gets -1 and so becomes a load-more footer.
        if (items == null || items.isEmpty() || items.get(position) == null) {
            MyLogUtil.showLog("空");
            return -1;
        } else {
            Object obj = items.get(position);
            if (obj instanceof GoodsBean) {
                return 2;
            } else if (obj instanceof View) {
                selectedView = (View) obj;
                return -2;
            } else if (obj instanceof PinpaiNewBean) {
                PinpaiNewBean bean = (PinpaiNewBean) obj;
                // Codes are header 0, GoodsBean 2, View -2, quan brand 3, other brand 4, and null
                // or anything else -1. brandsType must be non-null here, since equals is called on
                // it.
                if (bean.brandsType.equals("quan")) {
                    return 3;
                }
                return 4;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (headView != null) {
            // The header needs no binding, and returning early also keeps position 0 from being
            // shifted to -1.
            if (i == 0) {

                return;
            }
            // From here i is a list index, so adapter position 1 binds items.get(0).
            i = i - 1;
        }
        if (viewHolder instanceof ViewQuanHolder) {
            GoodsBean goodsBean = (GoodsBean) items.get(i);
            ((ViewQuanHolder) viewHolder).goodQuanItem.loadData(activity, goodsBean);
        } else if (viewHolder instanceof HeadViewHolder) {

        } else if (viewHolder instanceof PinpaiTemaiHolder) {
            PinpaiNewBean bean = (PinpaiNewBean) items.get(i);
            ((PinpaiTemaiHolder) viewHolder).temaiItem.loadData(bean);
        } else if (viewHolder instanceof PinpaiQuanHolder) {
            PinpaiNewBean bean = (PinpaiNewBean) items.get(i);
            ((PinpaiQuanHolder) viewHolder).quanItem.loadData(activity, bean);
        } else if (viewHolder instanceof SelectViewHolder) {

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
        // Code 0 is returned only when headView is set, and every header holder wraps that same
        // view instance.
        if (viewType == 0) {
            if (headView != null) {
                View view = headView;
                HeadViewHolder headViewHolder = new HeadViewHolder(view);
                return headViewHolder;
            }
            View view = View.inflate(context, R.layout.load_more_view, null);
            ViewMoreHolder viewHolder = new ViewMoreHolder(view);
            return viewHolder;
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.adapter_good_quan_pinpai, null);
            ViewQuanHolder viewHolder = new ViewQuanHolder(view);
            return viewHolder;
        } else if (viewType == -2) {
            // Wraps the View that getItemViewType stored most recently, so the entry itself
            // becomes the row. onBindViewHolder binds nothing on it.
            View view = selectedView;
            SelectViewHolder selectViewHolder = new SelectViewHolder(view);
            return selectViewHolder;
        } else if (viewType == 4) {
            View view = View.inflate(context, R.layout.adapter_item_pinpai_temai, null);
            PinpaiTemaiHolder viewHolder = new PinpaiTemaiHolder(view);
            return viewHolder;
        } else if (viewType == 3) {
            View view = View.inflate(context, R.layout.adapter_item_pinpai_quan, null);
            PinpaiQuanHolder viewHolder = new PinpaiQuanHolder(view);
            return viewHolder;
        } else {
            // Code -1 and any other code produce the footer.
            View view = View.inflate(context, R.layout.load_more_view, null);
            ViewMoreHolder viewHolder = new ViewMoreHolder(view);
            return viewHolder;
        }
    }

    /**
     * The package-private goodQuanItem is also read by PinpaiAndGoodListAdapter, which reuses this
     * holder.
     */
    public static class ViewQuanHolder extends RecyclerView.ViewHolder {
        ItemGoodQuan goodQuanItem;

        public ViewQuanHolder(@NonNull View itemView) {
            super(itemView);
            goodQuanItem = itemView.findViewById(R.id.item_view_quan);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class SelectViewHolder extends RecyclerView.ViewHolder {
        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class PinpaiQuanHolder extends RecyclerView.ViewHolder {
        private ItemPinpaiQuanList quanItem;
        public PinpaiQuanHolder(@NonNull View itemView) {
            super(itemView);
            quanItem = itemView.findViewById(R.id.item_pinpai_quan);
        }
    }

    private static class PinpaiTemaiHolder extends RecyclerView.ViewHolder {
        private ItemPinpaiTemaiList temaiItem;
        public PinpaiTemaiHolder(@NonNull View itemView) {
            super(itemView);
            temaiItem = itemView.findViewById(R.id.item_pinpai_temai);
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
