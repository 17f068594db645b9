/*
 * setAdapter replaces the given adapter with a HeaderFooterAdapter. Its cells run: header rows,
 * the wrapped items, filler cells that complete the last item row, then footer rows. Each header
 * or footer row is one FullWidthLayout in column 0 followed by RowFiller cells. How many cells a
 * row takes depends on numColumns, which onMeasure passes into the adapter after the grid has
 * measured. Click positions go through toItemPosition, so listeners get wrapped-adapter positions.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header and footer views. Each header or footer takes a whole row across all
 * columns, headers above the items and footers below them. Item clicks report the item's position
 * in the adapter that was set, without the header rows.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Each view is wrapped once when it is added, and getView returns that same wrapper every time
     * its row is built.
     */
    private final ArrayList<FullWidthLayout> headerViews = new ArrayList<>();
    private final ArrayList<FullWidthLayout> footerViews = new ArrayList<>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View v) {
        headerViews.add(new FullWidthLayout(v));
        notifyRowsChanged();
    }

    public void addFooterView(View v) {
        footerViews.add(new FullWidthLayout(v));
        notifyRowsChanged();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    private void notifyRowsChanged() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter oldAdapter = getAdapter();
        // The old wrapper stops observing its adapter, so changes there no longer refresh this
        // grid.
        if (oldAdapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) oldAdapter).release();
        }
        // Any non-null adapter is wrapped, even with no headers or footers, so getAdapter returns
        // the wrapper and getWrappedAdapter the original.
        super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(adapter));
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderFooterAdapter) {
                    position = ((HeaderFooterAdapter) adapter).toItemPosition(position);
                    // Header, footer and filler cells map to -1, and the listener is not called
                    // for them.
                    if (position < 0) {
                        return;
                    }
                }
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first, because the grid's column count is settled only by measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * Holds one header or footer view and spreads over the grid's whole inner width, starting at
     * its left padding, although the grid places it in the first column.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(View view) {
            super(view.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's content width: a 1080px grid with 20px padding on each side gives 1040px,
            // whatever width the column offers.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int realLeft = GridViewWithHeaderAndFooter.this.getPaddingLeft();
            if (realLeft != left) {
                // The grid placed this cell where column 0 starts; shifting it to the padding edge
                // lines the full-width row up with the content area.
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Empty cell filling the rest of a row. The grid takes a row's height from its last cell, so
     * the filler takes the height of the row's first cell.
     */
    private static class RowFiller extends View {
        View rowLeader;

        RowFiller(Context context) {
            super(context);
            // INVISIBLE rather than GONE, so it still fills its cell while drawing nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = rowLeader == null ? 0 : rowLeader.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * The given adapter with a row for each header before its items and a row for each footer
     * after them; the last row of items is completed with empty cells.
     */
    private class HeaderFooterAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final DataSetObserver observer;
        /**
         * 1 until the first onMeasure reports the real count, so until then each header row is a
         * single cell.
         */
        private int numColumns = 1;
        /**
         * The last column-0 item view built; fillers in the final item row copy its height.
         */
        private View lastRowLeader;

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            // Changes in the wrapped adapter are passed on, so notifying the original adapter
            // refreshes this grid too.
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        void setNumColumns(int numColumns) {
            // Zero or negative counts are ignored, and a repeated measure with the same count
            // causes no refresh.
            if (numColumns > 0 && numColumns != this.numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        private int headerCells() {
            return headerViews.size() * numColumns;
        }

        private int itemCells() {
            // Rounds the item count up to whole rows: 7 items in 3 columns give (7 + 2) / 3 * 3 =
            // 9 cells, two of them fillers; 0 items give 0.
            return (adapter.getCount() + numColumns - 1) / numColumns * numColumns;
        }

        /** The position in the wrapped adapter, or -1 for a header, footer or filler cell. */
        int toItemPosition(int position) {
            int item = position - headerCells();
            return item >= 0 && item < adapter.getCount() ? item : -1;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            // For example, 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15 cells.
            return headerCells() + itemCells() + footerViews.size() * numColumns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = toItemPosition(position);
            return item >= 0 && adapter.isEnabled(item);
        }

        @Override
        public Object getItem(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // The one extra type is for fillers; header and footer cells use
            // ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which AdapterView does not recycle.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCells();
            if (item >= 0 && item < adapter.getCount()) {
                return adapter.getItemViewType(item);
            }
            if (item >= 0 && item < itemCells()) {
                return adapter.getViewTypeCount();
            }
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - headerCells();
            if (item < 0) {
                // In the header rows, position / numColumns picks the header and position %
                // numColumns the column; with 3 columns, position 4 is column 1 of header 1, a
                // filler.
                return rowCell(headerViews.get(position / numColumns), position % numColumns, parent);
            }
            if (item < adapter.getCount()) {
                View view = adapter.getView(item, convertView, parent);
                if (item % numColumns == 0) {
                    // Only column-0 items are recorded, so once the last item row is built this
                    // holds that row's first view.
                    lastRowLeader = view;
                }
                return view;
            }
            if (item < itemCells()) {
                // Fillers share one view type, so a recycled filler is reused and only its leader
                // changes.
                RowFiller filler = convertView instanceof RowFiller ? (RowFiller) convertView
                        : new RowFiller(parent.getContext());
                filler.rowLeader = lastRowLeader;
                return filler;
            }
            int footer = item - itemCells();
            // Continuing the 15-cell example, position 13 is item 10 and footer cell 1, so column
            // 1 of footer 0, a filler as tall as that footer.
            return rowCell(footerViews.get(footer / numColumns), footer % numColumns, parent);
        }

        private View rowCell(FullWidthLayout rowView, int column, ViewGroup parent) {
            if (column == 0) {
                return rowView;
            }
            RowFiller filler = new RowFiller(parent.getContext());
            filler.rowLeader = rowView;
            return filler;
        }
    }
}
