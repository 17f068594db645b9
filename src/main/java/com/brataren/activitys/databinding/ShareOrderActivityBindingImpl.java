/*
 * Concrete binding for share_order_activity. It maps twenty view ids to slots 1 to 20, lets
 * mapBindings fill a 21-slot array from the inflated tree with the root in slot 0, and casts those
 * slots into ShareOrderActivityBinding's fields. There are no variables or observed fields, so the
 * only state is mDirtyFlags. invalidateAll sets its single bit and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set; every access holds
 * the monitor on this.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public class ShareOrderActivityBindingImpl extends ShareOrderActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout declares no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Each id's slot is the index the private constructor reads. For example, R.id.change_text
        // maps to 8, and bindings[8] is the first argument, changeTextLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right_text, 3);
        sViewsWithIds.put(R.id.iv_right_img, 4);
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.ll_context, 6);
        sViewsWithIds.put(R.id.share_money, 7);
        sViewsWithIds.put(R.id.change_text, 8);
        sViewsWithIds.put(R.id.tv_share_text, 9);
        sViewsWithIds.put(R.id.copy_text, 10);
        sViewsWithIds.put(R.id.tv_title_two, 11);
        sViewsWithIds.put(R.id.iv_demo_one, 12);
        sViewsWithIds.put(R.id.share_wei_xin, 13);
        sViewsWithIds.put(R.id.iv_demo_two, 14);
        sViewsWithIds.put(R.id.upload_img, 15);
        sViewsWithIds.put(R.id.upload_icon, 16);
        sViewsWithIds.put(R.id.upload_text, 17);
        sViewsWithIds.put(R.id.ll_no_share_data, 18);
        sViewsWithIds.put(R.id.rv_record, 19);
        sViewsWithIds.put(R.id.more_data, 20);
    }

    public ShareOrderActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 counts the twenty ids above plus slot 0 for the root; the filled array goes straight
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ShareOrderActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the root's plain tag before setRootTag records this binding on the root view;
        // invalidateAll then schedules the first bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this layout uses. It replaces the all-ones initial value
                // before requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so any variableId returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so nothing is observed and every call
        // returns false without scheduling a rebind.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so zeroing the flags ends the pending bind and makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
