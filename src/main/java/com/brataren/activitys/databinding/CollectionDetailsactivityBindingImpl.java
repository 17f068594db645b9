/*
 * Binds the collection details layout, which has a root FrameLayout and twenty-nine id-bearing
 * views, with no includes and no binding expressions. The public constructor has mapBindings fill
 * a 30-slot array from sViewsWithIds. The private constructor passes the typed views to the base
 * class, clears the root's mapping tag, stores this binding on root and schedules a first pass.
 * mDirtyFlags is the only state: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether a pass is still outstanding.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CollectionDetailsactivityBindingImpl extends CollectionDetailsactivityBinding {

    /**
     * Null because the layout has no include tags, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1 through 29, with slot 0 left for the root. For example,
     * R.id.xbanner maps to 2, which the constructor casts to XBanner.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brataren.activitys.R.id.nsv, 1);
        sViewsWithIds.put(com.brataren.activitys.R.id.xbanner, 2);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price, 3);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_fanli_money, 4);
        sViewsWithIds.put(com.brataren.activitys.R.id.fl_discount, 5);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_shop_info, 6);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_icon, 7);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price_zhekou, 8);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price_tip, 9);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price_tip2, 10);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price_fan, 11);
        sViewsWithIds.put(com.brataren.activitys.R.id.rv, 12);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_bar, 13);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_back, 14);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_title, 15);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_right_text, 16);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_right_img, 17);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_show_tip, 18);
        sViewsWithIds.put(com.brataren.activitys.R.id.fl_tip, 19);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_time, 20);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_fan_price, 21);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_height, 22);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_sc, 23);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_sc, 24);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_sc_tip, 25);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_buy, 26);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price_tip3, 27);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_price_tip4, 28);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_top, 29);
    }

    public CollectionDetailsactivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 30 covers the root at slot 0 plus the highest id slot, 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private CollectionDetailsactivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange never gets a slot to
        // handle. Views follow the base class parameter order, so bindings[5] (fl_discount) comes
        // first and bindings[2] (xbanner) comes last.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (com.stx.xhb.androidx.XBanner) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the mapping tag on the root; setRootTag then records this binding on root for
        // later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single full-rebind bit; there are no per-field bits because no field
                // is observed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind was requested and executeBindings has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Has no cases because, with zero local fields, no observed object can report a change
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view has a bound expression.
            mDirtyFlags = 0;
        }
    }
}
