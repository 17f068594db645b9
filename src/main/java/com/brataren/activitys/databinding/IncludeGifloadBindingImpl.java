/*
 * Binds the include_gifload layout, which has a root RelativeLayout and one GifView at slot 1,
 * with no observed fields and no expressions. The constructor maps a 2-slot array, passes the
 * GifView up, clears the root's mapping tag, records this binding on root and schedules a first
 * pass. From then on, mDirtyFlags alone tracks whether a pass is pending.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IncludeGifloadBindingImpl extends IncludeGifloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.gif is the only mapped id, and slot 0 is the root, so mapBindings is given a size
        // of 2.
        sViewsWithIds.put(com.brataren.activitys.R.id.gif, 1);
    }

    public IncludeGifloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeGifloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With local field count 0, onFieldChange has nothing to handle. A parent such as the
        // cashback binding drives updates through invalidateAll and executeBindingsOn.
        super(bindingComponent, root, 0
            , (com.brataren.activitys.widget.GifView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // When the cashback binding invalidates its child, this sets the full-rebind bit.
                // The rebind request then goes through the parent link that setContainedBinding
                // made.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass, since the GifView has no bound expression.
            mDirtyFlags = 0;
        }
    }
}
