/*
 * Concrete binding for the search result layout that also owns the binding of an included loading
 * layout. Static tables tell mapBindings where to place each view, including that the view in slot
 * 1 hosts include_gifload, whose binding goes in slot 2. Invalidation, pending checks, the
 * lifecycle owner and execution are each passed on to that child binding. A change the child
 * reports sets bit 0 of this binding's dirty flags.
 */
package com.brataren.activitys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brataren.activitys.R;

public class LayoutSearchResultBindingImpl extends LayoutSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total: 0 for the root, 1 for the frame hosting the include, 2 for the
        // included binding, and 3 to 11 for the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Slot 1 is the parent view of the include. The three arrays each hold one entry, pairing
        // the include's layout name with slot 2 and with its layout resource.
        sIncludes.setIncludes(1, 
            new String[] {"include_gifload"},
            new int[] {2},
            new int[] {R.layout.include_gifload});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head, 3);
        sViewsWithIds.put(R.id.swipeRefresh, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.ll_show_button, 6);
        sViewsWithIds.put(R.id.iv_go_history, 7);
        sViewsWithIds.put(R.id.iv_go_top, 8);
        sViewsWithIds.put(R.id.ll_no_data_taobao, 9);
        sViewsWithIds.put(R.id.tv_tips, 10);
        sViewsWithIds.put(R.id.no_data, 11);
    }
    // bit 0 (0x1L): included gif layout changed; bit 1 (0x2L): everything invalidated
    private long mDirtyFlags = -1L;

    public LayoutSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field 0, which onFieldChange routes to
        // onGifLoadChanged.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (com.brataren.activitys.databinding.IncludeGifloadBinding) bindings[2]
            , (com.brataren.activitys.widget.HeadSearchNew) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Slots 0 and 1 are matched by mapping tags rather than ids, so their tags are cleared
        // here.
        this.swipeRefreshFrame.setTag(null);
        // Makes the included binding route its rebind requests to this binding, so its work runs
        // when this binding executes.
        setContainedBinding(this.gifLoadLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so after a full invalidate both bindings hold pending
        // work.
        gifLoadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child can still be pending when this binding's own flags are 0.
        if (gifLoadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so lifecycle-aware data inside the included layout follows the same owner.
        gifLoadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGifLoadChanged((com.brataren.activitys.databinding.IncludeGifloadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onGifLoadChanged(com.brataren.activitys.databinding.IncludeGifloadBinding GifLoadLayout, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks this binding dirty and returns true; any other id returns false
            // and requests nothing. For example, with flags at 0, a fieldId of 0 leaves them at
            // 0x1.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This binding's flags are cleared first, and then the child runs its own pending
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(gifLoadLayout);
    }
}
