/*
 * Fills the fields of WithdrawalActivityBinding by locating every view of the withdrawal_activity
 * layout in one pass. A static table maps each view id to a slot number. The public constructor
 * has mapBindings walk the root view into a 25-slot array, and the private constructor casts each
 * slot into the parent's constructor. No variables are stored and no fields are observed, so a
 * rebind only clears a dirty flag kept under this object's lock.
 */
package com.brataren.activitys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public class WithdrawalActivityBindingImpl extends WithdrawalActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right_text, 3);
        sViewsWithIds.put(R.id.iv_right_img, 4);
        sViewsWithIds.put(R.id.tv_nobindal, 5);
        sViewsWithIds.put(R.id.ll_bindal_show, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.ll_bind_al, 8);
        sViewsWithIds.put(R.id.iv_bind_al, 9);
        sViewsWithIds.put(R.id.tv_bind_al, 10);
        sViewsWithIds.put(R.id.tv_nobindwx, 11);
        sViewsWithIds.put(R.id.ll_bindwx_show, 12);
        sViewsWithIds.put(R.id.tv_wechat_name, 13);
        sViewsWithIds.put(R.id.ll_bind_wx, 14);
        sViewsWithIds.put(R.id.iv_bind_wx, 15);
        sViewsWithIds.put(R.id.tv_bind_wx, 16);
        sViewsWithIds.put(R.id.et_money, 17);
        sViewsWithIds.put(R.id.tv_tip, 18);
        sViewsWithIds.put(R.id.tv_btn_all, 19);
        sViewsWithIds.put(R.id.ll_auto_ti_xian, 20);
        sViewsWithIds.put(R.id.tv_auto_title, 21);
        sViewsWithIds.put(R.id.iv_switch, 22);
        sViewsWithIds.put(R.id.tv_btn, 23);
        sViewsWithIds.put(R.id.tv_btn_confirm, 24);
    }

    public WithdrawalActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null, so mapBindings looks for no included layouts, only for the ids listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private WithdrawalActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout. For example, slot 1 comes from
        // R.id.iv_back and becomes backIcon, slot 6 comes from R.id.ll_bindal_show and becomes
        // alipayShowLayout, and slot 0, the root, becomes rootLayout. The leading 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the root's own tag, then setRootTag stores this binding on the root so the
        // library can find the binding from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because there is only one thing to rebind; it replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidateAll.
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
            // There are no expressions to apply, so a rebind only resets the flags, after which
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
