// Stand-in for custom.vg list CustomListView (not served): a ViewGroup that wraps its adapter's views into rows.
package com.custom.vg.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's item views left to right and starts a new row when the next one does not
 * fit. dividerWidth is the horizontal gap between items, dividerHeight the vertical gap between
 * rows (both in px).
 */
public class CustomListView extends ViewGroup {
    private CustomAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int dividerWidth;
    private int dividerHeight;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(CustomAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        requestLayout();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            if (child == null) {
                continue;
            }
            final int position = i;
            final long id = adapter.getItemId(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener l = onItemClickListener;
                    if (l != null) {
                        l.onItemClick(null, v, position, id);
                    }
                }
            });
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addView(child, lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int x = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean rowStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int nextX = rowStarted ? x + dividerWidth : 0;
            if (rowStarted && nextX + cw > maxRowWidth) {
                totalHeight += rowHeight + dividerHeight;
                nextX = 0;
                rowHeight = 0;
            }
            x = nextX + cw;
            rowHeight = Math.max(rowHeight, ch);
            usedWidth = Math.max(usedWidth, x);
            rowStarted = true;
        }
        if (rowStarted) {
            totalHeight += rowHeight;
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRowWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int nextX = rowStarted ? x + dividerWidth : 0;
            if (rowStarted && nextX + cw > maxRowWidth) {
                y += rowHeight + dividerHeight;
                nextX = 0;
                rowHeight = 0;
            }
            child.layout(left + nextX, y, left + nextX + cw, y + ch);
            x = nextX + cw;
            rowHeight = Math.max(rowHeight, ch);
            rowStarted = true;
        }
    }
}
