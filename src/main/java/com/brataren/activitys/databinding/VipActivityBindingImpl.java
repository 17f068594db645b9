/*
 * Builds the VIP screen's binding by mapping its eighteen id'd views into a 19-slot array. It
 * casts them, in the superclass's parameter order, to an ImageView, a LinearLayout, ten TextViews,
 * five plain Views and the XBanner. After the views are stored, the root's plain tag is cleared
 * and the binding is attached to the root. A first pass is then scheduled, and because the layout
 * declares no variables that pass only resets mDirtyFlags.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brataren.activitys.R;
import com.stx.xhb.androidx.XBanner;

/** What the data-binding compiler generates for vip_activity: each bound view is found by its id. */
public class VipActivityBindingImpl extends VipActivityBinding {
    /**
     * Slots 3 to 7 hold tv_1 to tv_5, 8 to 12 hold tv_sel_1 to tv_sel_5 and 13 to 17 hold v_sel_1
     * to v_sel_5. These line up with tv1..tv5, tvSel1..tvSel5 and vSel1..vSel5 in
     * VipActivityBinding's constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_bg, 2);
        sViewsWithIds.put(R.id.tv_1, 3);
        sViewsWithIds.put(R.id.tv_2, 4);
        sViewsWithIds.put(R.id.tv_3, 5);
        sViewsWithIds.put(R.id.tv_4, 6);
        sViewsWithIds.put(R.id.tv_5, 7);
        sViewsWithIds.put(R.id.tv_sel_1, 8);
        sViewsWithIds.put(R.id.tv_sel_2, 9);
        sViewsWithIds.put(R.id.tv_sel_3, 10);
        sViewsWithIds.put(R.id.tv_sel_4, 11);
        sViewsWithIds.put(R.id.tv_sel_5, 12);
        sViewsWithIds.put(R.id.v_sel_1, 13);
        sViewsWithIds.put(R.id.v_sel_2, 14);
        sViewsWithIds.put(R.id.v_sel_3, 15);
        sViewsWithIds.put(R.id.v_sel_4, 16);
        sViewsWithIds.put(R.id.v_sel_5, 17);
        sViewsWithIds.put(R.id.xbanner, 18);
    }

    private long mDirtyFlags = -1;

    public VipActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 ids plus the root slot. The length must exceed the highest slot number in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private VipActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (View) bindings[17]
            , (XBanner) bindings[18]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flags at 1 with a pass scheduled. A caller can run it at once with
        // executePendingBindings.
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

    /**
     * No variable ids exist for this layout, so every call is rejected.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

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
