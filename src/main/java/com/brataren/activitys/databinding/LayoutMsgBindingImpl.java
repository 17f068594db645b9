/*
 * Binds an inflated message layout to typed view references, with no bound variables or
 * expressions. The constructor walks the view tree once through mapBindings and passes the views
 * it finds to the base class by position. It then tags the root with this binding and marks
 * everything dirty, so a first rebind is scheduled. After that, the dirty flag only records
 * whether that rebind has run.
 */
package com.brataren.activitys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public class LayoutMsgBindingImpl extends LayoutMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.iv_pre, 2);
        sViewsWithIds.put(R.id.tv_index_0, 3);
        sViewsWithIds.put(R.id.view_index_0, 4);
        sViewsWithIds.put(R.id.tv_index_1, 5);
        sViewsWithIds.put(R.id.view_index_1, 6);
        sViewsWithIds.put(R.id.tv_index_2, 7);
        sViewsWithIds.put(R.id.view_index_2, 8);
        sViewsWithIds.put(R.id.rv, 9);
    }
    private long mDirtyFlags = -1L;

    public LayoutMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must match the id registered above. For example, bindings[9] is R.id.rv
        // and becomes the RecyclerView argument. Swapping two slots of the same type, such as the
        // three TextViews, still compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            );
        // The root is found through its mapping tag, not an id, so that tag is cleared before
        // setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial -1L and the 0x1L set by invalidateAll count as pending until
            // executeBindings clears the flags.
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
        synchronized(this) {
            // With no expressions to apply, running the bindings only clears the flag, so
            // hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
}
