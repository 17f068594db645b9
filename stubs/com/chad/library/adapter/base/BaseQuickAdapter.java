// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), written for this project.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items bound by convert(helper, item). Rows, in order:
 * one header row (a vertical LinearLayout holding every header view), the data rows, one
 * footer row (likewise), and the load-more row when a RequestLoadMoreListener is set. When an
 * empty view is set and the data is empty, only the empty view is shown. Positions given to the
 * listeners and to getItem are data positions (header row not counted). The adapter keeps the
 * list it is given (no copy). Header, footer, empty and load-more rows span the full width in a
 * GridLayoutManager.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /** Context of the RecyclerView; set before the first convert. */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;

    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener requestLoadMoreListener;
    private boolean nextLoadEnable = false;
    private boolean loading = false;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private SpanSizeLookup spanSizeLookup;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position, or null when out of range. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the list (the given list itself is kept) and resets the load-more state. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (requestLoadMoreListener != null) {
            nextLoadEnable = true;
            loading = false;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }


    /** Appends items to the end of the list. */
    public void addData(Collection<? extends T> newData) {
        // A null collection is ignored in this stub, unlike BRVAH, whose addData passes it
        // straight to addAll on the list and so fails on null.
        if (newData == null) {
            return;
        }
        int count = newData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - count + getHeaderLayoutCount(), count);
        if (mData.size() == count) {
            notifyDataSetChanged();
        }
    }



    /** Removes the item at a data position. */
    public void remove(int position) {
        // An out-of-range position is ignored in this stub, unlike BRVAH, which calls remove on
        // the list directly and so throws IndexOutOfBoundsException.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(internalPosition, mData.size() - position);
        }
    }

    // ---------------------------------------------------------------- header, footer, empty

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Adds a view at the end of the header row. */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newFixedLayout(header.getContext());
        }
        detach(header);
        boolean first = headerLayout.getChildCount() == 0;
        headerLayout.addView(header);
        if (first && getEmptyViewCount() == 0) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }


    /** Replaces the first header view (adds it when there is none). */
    public int setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            return addHeaderView(header);
        }
        detach(header);
        headerLayout.removeViewAt(0);
        headerLayout.addView(header, 0);
        return 0;
    }


    /** Replaces the first footer view (adds it when there is none). */
    public int setFooterView(View footer) {
        if (footerLayout == null || footerLayout.getChildCount() == 0) {
            return addFooterView(footer);
        }
        detach(footer);
        footerLayout.removeViewAt(0);
        footerLayout.addView(footer, 0);
        return 0;
    }

    /** Adds a view at the end of the footer row. */
    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newFixedLayout(footer.getContext());
        }
        detach(footer);
        boolean first = footerLayout.getChildCount() == 0;
        footerLayout.addView(footer);
        if (first && getEmptyViewCount() == 0) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return footerLayout.getChildCount() - 1;
    }

    /** Takes a view out of the footer row. */
    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeView(footer);
        if (footerLayout.getChildCount() == 0 && getEmptyViewCount() == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size());
        }
    }


    /** Shown instead of all rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null) {
            emptyLayout.getLayoutParams().width = lp.width;
            emptyLayout.getLayoutParams().height = lp.height;
        }
        detach(emptyView);
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        useEmpty = true;
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        if (emptyLayout == null || emptyLayout.getChildCount() == 0 || !useEmpty) {
            return 0;
        }
        return mData.isEmpty() ? 1 : 0;
    }

    private static LinearLayout newFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---------------------------------------------------------------- load more

    public void setLoadMoreView(LoadMoreView view) {
        // A null view is ignored here and the current load-more view is kept, unlike BRVAH, which
        // stores whatever view it is given.
        if (view != null) {
            loadMoreView = view;
        }
    }

    /** Enables load more. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        requestLoadMoreListener = listener;
        nextLoadEnable = true;
        loading = false;
    }


    /** Enables load more; the request is posted on recyclerView. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    private int getLoadMoreViewCount() {
        if (requestLoadMoreListener == null) {
            return 0;
        }
        if (!nextLoadEnable && loadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        return mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /** This page is in, more may follow. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** No more pages; the row shows the end view, or disappears if gone. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = false;
        loadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) {
            return;
        }
        if (loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!loading) {
            loading = true;
            final RequestLoadMoreListener listener = requestLoadMoreListener;
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            } else {
                listener.onLoadMoreRequested();
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        onItemChildClickListener.onItemChildClick(this, view, position - getHeaderLayoutCount());
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount()
                + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int adjPosition = position - headers;
        if (adjPosition < mData.size()) {
            return getDefItemViewType(adjPosition);
        }
        adjPosition -= mData.size();
        return adjPosition < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of a data row; BaseMultiItemQuickAdapter uses the item's type. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW
                || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                holder = createBaseViewHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                detach(footerLayout);
                holder = createBaseViewHolder(footerLayout);
                break;
            case EMPTY_VIEW:
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            case LOADING_VIEW:
                holder = createLoadingHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindItemClick(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private void setContext(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * Creates the holder. K is BaseViewHolder for every adapter of this app; a subclass that
     * uses its own holder type should override this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private K createLoadingHolder(ViewGroup parent) {
        return createBaseViewHolder(loadMoreView.createView(parent));
    }

    private void bindItemClick(final K holder) {
        // This stub gives every data row a click listener and checks onItemClickListener only when
        // the row is clicked, so a listener set after the rows exist still fires. BRVAH adds the
        // click listener only if an item click listener is already set when the holder is created.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                        position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                loadMoreView.convert(holder);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (mContext == null) {
            setContext(recyclerView.getContext());
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (isFixedViewType(type)) {
                        return gridManager.getSpanCount();
                    }
                    if (spanSizeLookup == null) {
                        return 1;
                    }
                    return spanSizeLookup.getSpanSize(gridManager,
                            position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (isFixedViewType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
