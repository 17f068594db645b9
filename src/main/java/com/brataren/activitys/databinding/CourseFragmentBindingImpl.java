/*
 * Builds the course fragment's binding, whose seven id'd views are all LinearLayouts. The public
 * constructor has mapBindings fill an 8-slot array. The private constructor casts slots 1 to 7 in
 * the order sViewsWithIds gives them, then clears the root's plain tag. It ends by registering
 * this binding on the root and scheduling a first pass.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brataren.activitys.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** What the data-binding compiler generates for course_fragment: each bound view is found by its id. */
public class CourseFragmentBindingImpl extends CourseFragmentBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_bg, 1);
        sViewsWithIds.put(R.id.ll_dy, 2);
        sViewsWithIds.put(R.id.ll_jd, 3);
        sViewsWithIds.put(R.id.ll_pdd, 4);
        sViewsWithIds.put(R.id.ll_qt, 5);
        sViewsWithIds.put(R.id.ll_tb, 6);
        sViewsWithIds.put(R.id.ll_vph, 7);
    }

    private long mDirtyFlags = -1;

    public CourseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private CourseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root under data binding's own tag key, so
        // DataBindingUtil.getBinding(root) can find it later. The plain tag cleared just above
        // stays free for app code.
        setRootTag(root);
        // Resets the flags from -1 to 1 and schedules the first executeBindings. Without this call
        // nothing would be scheduled, although hasPendingBindings would already report true.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in the pass that requestRebind scheduled. The layout has no expressions, so clearing
     * the flags is all it does; afterwards hasPendingBindings returns false until the next
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
