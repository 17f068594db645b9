/*
 * Builds the binding for a screen with eight icon ids, eight layout ids, a background icon and a
 * view with id button, 18 views in all. mapBindings fills a 19-slot array from sViewsWithIds. The
 * private constructor casts slots 1 to 9 to ImageView, 10 to 17 to LinearLayout and 18 to TextView
 * before handing them to the superclass. No variables are bound, so the flag methods only record a
 * pending pass and clear it.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** What the data-binding compiler generates for newhy_activity: each bound view is found by its id. */
public class NewhyActivityBindingImpl extends NewhyActivityBinding {
    /**
     * The slot number decides which cast in the private constructor a view gets. Moving an id to
     * another slot without moving its cast puts a view into the wrong typed parameter, and a
     * mismatched widget class fails with ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon01, 1);
        sViewsWithIds.put(R.id.icon02, 2);
        sViewsWithIds.put(R.id.icon03, 3);
        sViewsWithIds.put(R.id.icon04, 4);
        sViewsWithIds.put(R.id.icon05, 5);
        sViewsWithIds.put(R.id.icon06, 6);
        sViewsWithIds.put(R.id.icon07, 7);
        sViewsWithIds.put(R.id.icon08, 8);
        sViewsWithIds.put(R.id.icon_background, 9);
        sViewsWithIds.put(R.id.layout01, 10);
        sViewsWithIds.put(R.id.layout02, 11);
        sViewsWithIds.put(R.id.layout03, 12);
        sViewsWithIds.put(R.id.layout04, 13);
        sViewsWithIds.put(R.id.layout05, 14);
        sViewsWithIds.put(R.id.layout06, 15);
        sViewsWithIds.put(R.id.layout07, 16);
        sViewsWithIds.put(R.id.layout08, 17);
        sViewsWithIds.put(R.id.button, 18);
    }

    private long mDirtyFlags = -1;

    public NewhyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private NewhyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[18]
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
        // requestRebind schedules executePendingBindings instead of running it now. Several
        // invalidations before that pass runs lead to a single execution.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every variableId because the layout declares no variables. Callers that
     * set a variable learn from this that it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
