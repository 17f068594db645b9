/*
 * Feeds a RecyclerView from a mixed list of goods, brand entries, an Integer marker for a selector
 * header, and a load-more footer for anything else. getItemViewType picks a code from the entry's
 * class and, for a PinpaiNewBean, from its brandsType. onCreateViewHolder turns the code into a
 * layout and holder, reusing PinpaiGoodsAdapter.ViewQuanHolder for goods. onBindViewHolder
 * dispatches on the holder's class and casts the item at the same position. Goods and quan rows
 * cast the constructor's context to Activity, so the adapter must be built with an Activity
 * whenever those rows appear.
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
import com.brataren.activitys.widget.ItemPinpaiQuanList;
import com.brataren.activitys.widget.ItemPinpaiTemaiList;

import java.util.ArrayList;

public class PinpaiAndGoodListAdapter extends RecyclerView.Adapter {
    /**
     * Wrapped by the header holder built for an Integer entry. RecyclerView's ViewHolder rejects a
     * null item view, so a list with an Integer entry needs a non-null selectView.
     */
    private View selectView;
    /**
     * Chooses the footer text on each footer bind: end-of-list text without the spinner when true,
     * loading text with the spinner when false.
     */
    public boolean reachedEnd = false;
    private Context context;
    private ArrayList<Object> items;
    private View placeholderView;

    public PinpaiAndGoodListAdapter(Context context, ArrayList<Object> items, View selectView) {
        this.context = context;
        this.items = items;
        if (selectView != null) {
            this.selectView = selectView;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are GoodsBean 4, a PinpaiNewBean whose brandsType is "quan" 2 and any other
        // 1, Integer 0 and anything else -1, which falls through to the footer holder in
        // onCreateViewHolder.
        Object obj = items.get(position);
        // For example, [1, goodsBean, temaiBean, quanBean, "more"] gives 0, 4, 1, 2, -1.
        if (obj instanceof GoodsBean) {
            return 4;
        } else if (obj instanceof PinpaiNewBean) {
            PinpaiNewBean bean = (PinpaiNewBean) obj;
            // Comparing from the literal side means a null brandsType gives 1 instead of throwing.
            if ("quan".equals(bean.brandsType)) {
                return 2;
            }
            return 1;
        } else if (obj instanceof Integer) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The item is fetched before the holder check. Each branch's cast relies on the holder
        // having been created for this position's own type code.
        Object obj = items.get(i);
        // The selector header is a caller-supplied view and needs no binding.
        if (viewHolder instanceof HeadSelectViewHolder) {

        } else if (viewHolder instanceof PinpaiGoodsAdapter.ViewQuanHolder) {
            ((PinpaiGoodsAdapter.ViewQuanHolder) viewHolder).goodQuanItem.loadData((Activity) context, (GoodsBean) obj);
        } else if (viewHolder instanceof ViewQuanPinpaiHolder) {
            // 品牌券*******************************************************************************
            PinpaiNewBean bean = (PinpaiNewBean) obj;
            ((ViewQuanPinpaiHolder) viewHolder).quanItem.loadData((Activity) context, bean);
        } else if (viewHolder instanceof PinpaiTemaiHolder) {
            // 品牌特卖*******************************************************************************
            PinpaiNewBean bean = (PinpaiNewBean) obj;
            ((PinpaiTemaiHolder) viewHolder).temaiItem.loadData(bean);
        } else {
            // Every holder not matched above is taken as the footer.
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
        // Type 1 gets the temai layout and holder, type 2 the quan layout and holder, and type 4
        // (goods) the goods card.
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.adapter_item_pinpai_temai, null);
            PinpaiTemaiHolder viewHolder = new PinpaiTemaiHolder(view);
            return viewHolder;
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.adapter_item_pinpai_quan, null);
            ViewQuanPinpaiHolder pinpaiHolder = new ViewQuanPinpaiHolder(view);
            return pinpaiHolder;
        } else if (viewType == 4) {
            View view = View.inflate(context, R.layout.adapter_good_quan_pinpai, null);
            // The holder class comes from PinpaiGoodsAdapter, and its goodQuanItem field has
            // package access. Binding it in this adapter depends on both adapters staying in the
            // same package.
            return new PinpaiGoodsAdapter.ViewQuanHolder(view);
        } else if (viewType == 0) {
            // Every header holder wraps the same selectView instance.
            View view = selectView;
            HeadSelectViewHolder headSelectViewHolder = new HeadSelectViewHolder(view);
            return headSelectViewHolder;
        } else {
            // Code -1 builds the footer.
            View view = View.inflate(context, R.layout.load_more_view, null);
            ViewMoreHolder viewHolder = new ViewMoreHolder(view);
            return viewHolder;
        }
    }

    public static class ViewQuanPinpaiHolder extends RecyclerView.ViewHolder {
        private ItemPinpaiQuanList quanItem;

        public ViewQuanPinpaiHolder(@NonNull View itemView) {
            super(itemView);
            quanItem = itemView.findViewById(R.id.item_pinpai_quan);
        }
    }

    /**
     * Private, so only this adapter creates and binds it.
     */
    private static class PinpaiTemaiHolder extends RecyclerView.ViewHolder {
        private ItemPinpaiTemaiList temaiItem;

        public PinpaiTemaiHolder(@NonNull View itemView) {
            super(itemView);
            temaiItem = itemView.findViewById(R.id.item_pinpai_temai);
        }
    }

    public static class HeadSelectViewHolder extends RecyclerView.ViewHolder {
        public HeadSelectViewHolder(@NonNull View itemView) {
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
