/*
 * Shows browse history as rows of BroseListBean. Each row holds a SwipeRecyclerView that lists
 * that row's CollectionModel items through a NewBrowseChildAdapter. Adjacent rows with the same
 * date show the date only once. Swiping a child opens a delete menu, which sends a delete request
 * and, on success, removes the child. When a row's last child is removed, the whole row is
 * removed, and the empty listener fires once the list is empty. Tapping a child opens the goods
 * details page unless its sale_status is 0.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.model.BroseListBean;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class NewBrowseParentAdapter extends BaseQuickAdapter<BroseListBean, BaseViewHolder> {
    /**
     * Optional listener. It is called only after a successful delete leaves the parent list empty.
     */
    private OnDataEmptyListener emptyListener;

    
    public interface OnDataEmptyListener {
        void onDataEmpty();
    }

    public NewBrowseParentAdapter(List<BroseListBean> data) {
        super(R.layout.browse_adapter_parent_new, data);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 10 dp at density 2.75
     * gives 28.
     */
    public int dpToPx(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Items with sale_status 0 ignore taps. All others start NewGoodsDetailsActivity with the
     * item's identifiers, with query_type passed as a string.
     */
    private void onChildItemClick(NewBrowseChildAdapter childAdapter, View view, int position) {
        CollectionModel ChildBean = childAdapter.getItem(position);
        if (ChildBean.sale_status == 0) {
            return;
        }
        Intent intent = new Intent(mContext, NewGoodsDetailsActivity.class);
        intent.putExtra("query_type", ChildBean.query_type + "");
        intent.putExtra("num_iid", ChildBean.num_iid);
        intent.putExtra("goods_sign", ChildBean.goods_sign);
        intent.putExtra("search_id", ChildBean.search_id);
        intent.putExtra("item_url", ChildBean.item_url);
        intent.putExtra("quan_url", ChildBean.quan_url);
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BroseListBean item) {
        getData();
        // Compares this row's date with the row just above it. If they match, the date header is
        // hidden and the separator line is shown. The first row always shows its date.
        boolean sameAsPrevious = false;
        int pos = helper.getAdapterPosition();
        if (pos > 0) {
            BroseListBean prev = getData().get(pos - 1);
            sameAsPrevious = item.date.equals(prev.date);
        }
        helper.setText(R.id.tv_date, item.date);
        helper.setGone(R.id.tv_date, !sameAsPrevious);
        helper.setGone(R.id.tv_line, sameAsPrevious);

        SwipeRecyclerView rv = helper.getView(R.id.swipe_rv);
        // SwipeRecyclerView rejects a new menu creator or new listeners while an adapter is
        // attached. A recycled holder still has the previous child adapter, so it is cleared here
        // and the new one is attached only at the end.
        rv.setAdapter(null);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Holders are reused, so the divider is added only once. Adding it on every bind would
        // stack dividers and widen the gaps.
        if (rv.getItemDecorationCount() < 1) {
            rv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mContext, R.color.color_F5F5F5), 4, dpToPx(10)));
        }

        // A new child adapter is built on each bind over this row's datas list, so removing a
        // child also changes item.datas.
        NewBrowseChildAdapter childAdapter = new NewBrowseChildAdapter(item.datas);
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = mContext.getResources().getDimensionPixelSize(R.dimen.item_height);
                SwipeMenuItem deleteItem = new SwipeMenuItem(ZUtil.getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        rv.setOnItemClickListener((itemView, position) -> onChildItemClick(childAdapter, itemView, position));

        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the request is sent, so the row does not stay swiped
                // open while the request is pending.
                menuBridge.closeMenu();
                CollectionModel ChildBean = childAdapter.getItem(position);
                if (ChildBean != null) {
                    HttpParams p = new HttpParams();
                    p.put("id", ChildBean.id);
                    NetUtils.requestGetNet(ApiUrl.DELETE_BROWSE, p, new ZCallBack<CollectionModel>() {
                        @Override
                        public void success(String result) {
                            // The child is removed only after the server reports success. Failures
                            // leave the list as it was.
                            childAdapter.remove(position);
                            childAdapter.notifyDataSetChanged();
                            if (childAdapter.getItemCount() == 0) {
                                // Reads the holder's position at callback time, since earlier
                                // deletes may have moved this row after it was bound.
                                // notifyItemRangeChanged rebinds the rows below, so their
                                // same-date headers are worked out again against their new
                                // neighbours.
                                int pos = helper.getLayoutPosition();
                                NewBrowseParentAdapter.this.getData().remove(pos);
                                NewBrowseParentAdapter.this.notifyItemRemoved(pos);
                                NewBrowseParentAdapter.this.notifyItemRangeChanged(pos, NewBrowseParentAdapter.this.getData().size() - pos);
                                if (NewBrowseParentAdapter.this.getData().isEmpty() && emptyListener != null) {
                                    emptyListener.onDataEmpty();
                                }
                            }
                        }
                    });
                }
            }
        });

        rv.setAdapter(childAdapter);
    }

    public void setOnDataEmptyListener(OnDataEmptyListener listener) {
        this.emptyListener = listener;
    }
}
