/*
 * Holds a horizontally scrolling strip of menu entries inside kindLayout, with the entries added
 * elsewhere. indexTo scrolls the strip so that a chosen entry sits at its left edge.
 * MenuItemClickListener is public so that callers can attach it to the entries; it reads each
 * entry's "id/text" tag and forwards both parts to mMenuClickEvent.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brataren.activitys.R;

public class ViewMenu extends LinearLayout {
    /**
     * Recomputed on every indexTo call, so entries added or moved since the last call are taken
     * into account.
     */
    private Integer[] positions;

    private HorizontalScrollView scrollView;
    private LinearLayout kindLayout;
    private TextView[] kindViews;

    public MenuClickEvent mMenuClickEvent;


    public ViewMenu(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {

        LinearLayout.inflate(context, R.layout.view_menu, this);

        scrollView = (HorizontalScrollView) findViewById(R.id.kind_scroll);
        kindLayout = (LinearLayout) findViewById(R.id.ly_ho_kind_scroll);
    }

    /**
     * 移动menu
     */
    public void indexTo(int index) {
        if (scrollView != null) {
            positions = new Integer[kindLayout.getChildCount()];
            for (int i = 0; i < positions.length; i++) {
                // getLeft is the child's x offset inside kindLayout and is only meaningful after
                // layout; for children at 0, 120 and 260, indexTo(2) scrolls to x = 260.
                positions[i] = kindLayout.getChildAt(i).getLeft();
            }
            // index must lie between 0 and childCount - 1, or the array access throws.
            scrollView.scrollTo(positions[index], 0);
        }
    }

    public ViewMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ViewMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }


    public class MenuItemClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null && mMenuClickEvent != null) {
                String tag = view.getTag().toString();
                // A tag of "12/Shoes" gives id 12 and text "Shoes"; a tag without a slash, or with
                // a non-numeric id, throws, and any text after a second slash is dropped.
                String id = tag.split("/")[0];
                String text = tag.split("/")[1];
                mMenuClickEvent.onMenuItemClick(Integer.parseInt(id), text);
            }
        }
    }

    public interface MenuClickEvent {
        public void onMenuItemClick(int id, String title);
    }
}
