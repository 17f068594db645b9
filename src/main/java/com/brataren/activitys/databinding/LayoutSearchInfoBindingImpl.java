/*
 * Concrete binding for the search info layout. It maps 18 id-bearing views plus the root into a
 * 19-slot array, hands them to the base constructor by position, and keeps a single dirty flag. No
 * variables or observable fields are bound, so a rebind has nothing to apply beyond clearing that
 * flag.
 */
package com.brataren.activitys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public class LayoutSearchInfoBindingImpl extends LayoutSearchInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ly_menu, 1);
        sViewsWithIds.put(R.id.tv_taobao, 2);
        sViewsWithIds.put(R.id.tv_jd, 3);
        sViewsWithIds.put(R.id.tv_pdd, 4);
        sViewsWithIds.put(R.id.tv_vph, 5);
        sViewsWithIds.put(R.id.tv_dy, 6);
        sViewsWithIds.put(R.id.tv_ks, 7);
        sViewsWithIds.put(R.id.home_head, 8);
        sViewsWithIds.put(R.id.ly_home_search, 9);
        sViewsWithIds.put(R.id.iv_search, 10);
        sViewsWithIds.put(R.id.et_search, 11);
        sViewsWithIds.put(R.id.iv_delete_icon, 12);
        sViewsWithIds.put(R.id.bt_back, 13);
        sViewsWithIds.put(R.id.fl_jc, 14);
        sViewsWithIds.put(R.id.iv_cj, 15);
        sViewsWithIds.put(R.id.ly_history, 16);
        sViewsWithIds.put(R.id.iv_delete, 17);
        sViewsWithIds.put(R.id.ly_history_content, 18);
    }
    private long mDirtyFlags = -1L;

    public LayoutSearchInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the view tree once, fills one slot per tagged or listed view, and the
        // result goes straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutSearchInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the table order. The first
        // argument is bindings[13] (R.id.bt_back) and the last is bindings[5] (R.id.tv_vph).
        // Adding a view needs three changes: a new table entry, a larger count in mapBindings, and
        // an argument in the matching position.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The root was matched by its mapping tag, so that tag is cleared before setRootTag stores
        // this binding on the root.
        this.viewLayout.setTag(null);
        setRootTag(root);
        // The constructor ends by scheduling a first rebind; until it runs, hasPendingBindings
        // returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag this class uses; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Uses the same monitor as invalidateAll and hasPendingBindings, so the flag is always
        // read and written under one lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
