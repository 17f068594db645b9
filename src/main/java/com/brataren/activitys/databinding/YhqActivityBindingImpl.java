/*
 * Builds the binding for a screen with a ViewPager. Ten id'd views go into an 11-slot array and
 * are cast to three ImageViews, two LinearLayouts, four TextViews and the pager. The rest is the
 * same empty binding cycle: the constructor requests a first pass, and executeBindings only clears
 * the pending flag.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;

/** What the data-binding compiler generates for yhq_activity: each bound view is found by its id. */
public class YhqActivityBindingImpl extends YhqActivityBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids use mixed naming styles, such as tab1_layout next to ll_tab2 and tv_name1 next
        // to name2_text. Only the slot numbers tie each id to its constructor parameter, whatever
        // the name.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.iv_index1, 2);
        sViewsWithIds.put(R.id.iv_index2, 3);
        sViewsWithIds.put(R.id.tab1_layout, 4);
        sViewsWithIds.put(R.id.ll_tab2, 5);
        sViewsWithIds.put(R.id.tv_name1, 6);
        sViewsWithIds.put(R.id.name2_text, 7);
        sViewsWithIds.put(R.id.tv_right_text, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.pager, 10);
    }

    private long mDirtyFlags = -1;

    public YhqActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private YhqActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (ViewPager) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Nothing in this layout is observed. So no field change can mark the binding dirty or trigger
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
