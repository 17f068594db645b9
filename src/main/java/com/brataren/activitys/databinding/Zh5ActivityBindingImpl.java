/*
 * Builds the binding for a screen whose first bound view is an FWebview, followed by a back icon,
 * a right-side image, a right text and a title. mapBindings fills a 6-slot array. The private
 * constructor casts slots 1 to 5 to the superclass's parameter types. Construction ends with the
 * root tagged and a first pass scheduled.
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
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.brataren.activitys.widget.FWebview;

/** What the data-binding compiler generates for zh5_activity: each bound view is found by its id. */
public class Zh5ActivityBindingImpl extends Zh5ActivityBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The web view takes slot 1 because FWebview is the first view parameter of the superclass
        // constructor. The slot order follows that order, not the order of the ids.
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.back_icon, 2);
        sViewsWithIds.put(R.id.iv_right_img, 3);
        sViewsWithIds.put(R.id.tv_right_text, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }

    private long mDirtyFlags = -1;

    public Zh5ActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private Zh5ActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FWebview) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
     * With no expressions to evaluate, this only clears the flags set by invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
