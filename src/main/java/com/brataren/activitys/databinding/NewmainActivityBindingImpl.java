/*
 * Concrete binding for newmain_activity. A static table gives each view id a slot, mapBindings
 * walks the inflated tree into a 16-slot array, and the private constructor casts each slot into
 * the matching field of NewmainActivityBinding. The layout has no variables or observed fields, so
 * mDirtyFlags only records that a bind is pending. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it, with every access holding the
 * monitor on this.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public class NewmainActivityBindingImpl extends NewmainActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout declares no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Slots 1 to 15 are assigned here, and slot 0 is kept for the root, so mapBindings is told
        // 16. Each slot must equal the index the private constructor reads: for example,
        // R.id.bottom at 2 becomes bottomLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentRoot, 1);
        sViewsWithIds.put(R.id.bottom, 2);
        sViewsWithIds.put(R.id.im_home, 3);
        sViewsWithIds.put(R.id.p1, 4);
        sViewsWithIds.put(R.id.iv_chaojifan, 5);
        sViewsWithIds.put(R.id.p2, 6);
        sViewsWithIds.put(R.id.iv_regression, 7);
        sViewsWithIds.put(R.id.v_regression, 8);
        sViewsWithIds.put(R.id.iv_shopping_cart, 9);
        sViewsWithIds.put(R.id.p3, 10);
        sViewsWithIds.put(R.id.im_me, 11);
        sViewsWithIds.put(R.id.rl_guide, 12);
        sViewsWithIds.put(R.id.iv_pic, 13);
        sViewsWithIds.put(R.id.tv_btn, 14);
        sViewsWithIds.put(R.id.ivv_regression, 15);
    }

    public NewmainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled array, which goes straight to the private constructor, so
        // every cast happens before any field is read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private NewmainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[8]
            );
        // Clears the root's plain tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones initial value with 0x1, the only bit this layout uses, before
        // requestRebind schedules executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings first runs and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any variableId is accepted, nothing is stored and
        // true is returned.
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
        // There are no expressions to evaluate, so clearing the flags is the whole bind;
        // afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
