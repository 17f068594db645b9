/*
 * Binds the cashback screen layout, which has a root FrameLayout, twenty-four id-bearing views and
 * one included include_gifload layout whose binding becomes the gifLayout child. The public
 * constructor has mapBindings fill a 26-slot array using the two static tables. The private
 * constructor hands the typed views to the base class, links the child, tags the root and calls
 * invalidateAll. invalidateAll, onChangeGifLayout and executeBindings share mDirtyFlags under the
 * instance lock. The layout has no binding expressions, so executeBindings only clears the flags
 * and forwards the pass to the child.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class CashbackActivityBindingImpl extends CashbackActivityBinding {

    /**
     * Describes the include: slot 0, the root, holds one include_gifload whose binding goes to
     * slot 1, and the table is sized to the same 26 binding slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that carries no binding expression to its slot in the bindings array. For
     * example, R.id.rv maps to 17, which the private constructor casts to RecyclerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root FrameLayout taken from slot 0; only its tag is touched.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // bit 0: gifLayout changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"include_gifload"},
            new int[] {1},
            new int[] {com.brataren.activitys.R.layout.include_gifload});
        // Id slots start at 2 because 0 is the root and 1 is the include, and they run to 25, so
        // every one of the 26 slots is used.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brataren.activitys.R.id.swipeRefresh, 2);
        sViewsWithIds.put(com.brataren.activitys.R.id.nsv, 3);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_top_bg, 4);
        sViewsWithIds.put(com.brataren.activitys.R.id.ly_home_search, 5);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_ss_icon, 6);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_search_tip, 7);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_btn, 8);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_show, 9);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_tip, 10);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_dh, 11);
        sViewsWithIds.put(com.brataren.activitys.R.id.fl_show_ad, 12);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_tip_bg, 13);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_pdd_bg, 14);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_top_close, 15);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_tip, 16);
        sViewsWithIds.put(com.brataren.activitys.R.id.rv, 17);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_bar, 18);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_back, 19);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_title, 20);
        sViewsWithIds.put(com.brataren.activitys.R.id.tv_right_text, 21);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_right_img, 22);
        sViewsWithIds.put(com.brataren.activitys.R.id.ll_show_button, 23);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_go_history, 24);
        sViewsWithIds.put(com.brataren.activitys.R.id.iv_go_top, 25);
    }

    public CashbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 26-entry array, with views at
        // their mapped slots and the child binding at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private CashbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count so an observer slot 0 exists for gifLayout. The views
        // follow the base class parameter order, not slot order, so bindings[12] (fl_show_ad)
        // comes first.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[12]
            , (com.brataren.activitys.databinding.IncludeGifloadBinding) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            );
        // Links the child to this binding so the child's rebind requests are routed through this
        // parent instead of being scheduled on their own.
        setContainedBinding(this.gifLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout put on the root for mapping. setRootTag then stores this
        // binding on root so a later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the initial all-ones value is replaced by the
                // full-rebind bit alone.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well because its flags are kept apart from this binding's.
        gifLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; a nonzero value means an invalidate
        // or a child change is still waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is also pending when only the included layout has work left, even if this
        // binding's flags are zero.
        if (gifLayout.hasPendingBindings()) {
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
        // Passes the same owner to the child so both bindings share one lifecycle.
        gifLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the child binding, is the only observed field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGifLayout((com.brataren.activitys.databinding.IncludeGifloadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGifLayout(com.brataren.activitys.databinding.IncludeGifloadBinding GifLayout, int fieldId) {
        // Only field id 0 sets bit 0. Other ids return false and leave the flags unchanged.
        if (fieldId == 0) {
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
            // The flags are cleared before the child runs, so a change that arrives during the
            // child's pass sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        // There are no expressions here, so the only work is running the child's pending bindings.
        executeBindingsOn(gifLayout);
    }
}
