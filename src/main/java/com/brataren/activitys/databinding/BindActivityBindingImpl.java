/*
 * Links the fourteen views of bind_activity that have an id (code, invitation and phone inputs
 * plus their labels, back and right buttons, title) to the binding's fields. With no variables or
 * expressions declared, invalidateAll and executeBindings only set and clear a dirty flag.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brataren.activitys.R;

/** What the data-binding compiler generates for bind_activity: each bound view is found by its id. */
public class BindActivityBindingImpl extends BindActivityBinding {
    /**
     * Gives each view id a slot in the bindings array. Slot 0 holds the root, and slots 1 to 14
     * follow the constructor argument order, beginning with the three EditText fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_code, 1);
        sViewsWithIds.put(R.id.et_invitation, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.iv_right_img, 5);
        sViewsWithIds.put(R.id.ly_lg_yuyin, 6);
        sViewsWithIds.put(R.id.tv_btn, 7);
        sViewsWithIds.put(R.id.tv_code_show, 8);
        sViewsWithIds.put(R.id.tv_get_code, 9);
        sViewsWithIds.put(R.id.tv_invitation_show, 10);
        sViewsWithIds.put(R.id.tv_lg_yuyin, 11);
        sViewsWithIds.put(R.id.tv_phone_show, 12);
        sViewsWithIds.put(R.id.tv_right_text, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
    }

    /**
     * All bits set at construction, so hasPendingBindings is true until the first executeBindings
     * call.
     */
    private long mDirtyFlags = -1;

    public BindActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus fourteen views with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private BindActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. Slots 1 to 3 are cast to EditText, 4 and 5 to
        // ImageView, 6 to LinearLayout and 7 to 14 to TextView, so a slot must not change without
        // changing its cast.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            );
        ((View) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough because there is nothing else to track.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while the flag is set, from construction or invalidateAll until
            // executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variable exists, so any variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, since no bound values are computed.
            mDirtyFlags = 0;
        }
    }
}
