/*
 * Binds the goods details screen's view tree to the fields of NewGoodsDetailsActivityBinding. The
 * constructor has mapBindings walk the root view into a 34-slot array. sIncludes puts the included
 * gif loading layout's binding at slot 1, and sViewsWithIds gives each id-tagged view a fixed
 * slot, which the constructor casts and passes to the superclass in parameter order. No variables
 * are declared, so binding work is limited to dirty-flag bookkeeping and forwarding to the
 * included binding. mDirtyFlags is shared by invalidateAll, onChangeGifLoadLayout,
 * hasPendingBindings and executeBindings, and each of them touches it under the object's lock.
 */
package com.brataren.activitys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brataren.activitys.R;

public class NewGoodsDetailsActivityBindingImpl extends NewGoodsDetailsActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 34 is the total slot count (indices 0 to 33); it must match the 34 passed to mapBindings
        // in the public constructor, or the array will not hold every mapped view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        // The root at slot 0 contains one include tagged include_gifload; its binding is placed at
        // slot 1 and is inflated from R.layout.include_gifload.
        sIncludes.setIncludes(0, 
            new String[] {"include_gifload"},
            new int[] {1},
            new int[] {R.layout.include_gifload});
        // Each put maps a view id to the array index that the private constructor casts, so
        // changing an index here means changing the matching cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_top_layout, 2);
        sViewsWithIds.put(R.id.nsv, 3);
        sViewsWithIds.put(R.id.xbanner, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_fanli_money, 6);
        sViewsWithIds.put(R.id.fl_discount, 7);
        sViewsWithIds.put(R.id.tv_shop_info, 8);
        sViewsWithIds.put(R.id.iv_icon, 9);
        sViewsWithIds.put(R.id.ll_btn_right, 10);
        sViewsWithIds.put(R.id.tv_price_you_hui, 11);
        sViewsWithIds.put(R.id.tv_you_hui_use_time, 12);
        sViewsWithIds.put(R.id.tv_price_ling, 13);
        sViewsWithIds.put(R.id.tv_price_fan, 14);
        sViewsWithIds.put(R.id.tv_buy_tip, 15);
        sViewsWithIds.put(R.id.rv, 16);
        sViewsWithIds.put(R.id.ll_bar, 17);
        sViewsWithIds.put(R.id.iv_back, 18);
        sViewsWithIds.put(R.id.tv_title, 19);
        sViewsWithIds.put(R.id.tv_right_text, 20);
        sViewsWithIds.put(R.id.iv_right_img, 21);
        sViewsWithIds.put(R.id.ll_bottom_layout, 22);
        sViewsWithIds.put(R.id.ll_fanli_money_down, 23);
        sViewsWithIds.put(R.id.tv_fanli_money_down, 24);
        sViewsWithIds.put(R.id.ll_height, 25);
        sViewsWithIds.put(R.id.ll_go_to_index, 26);
        sViewsWithIds.put(R.id.ll_go_to_me, 27);
        sViewsWithIds.put(R.id.tv_collection, 28);
        sViewsWithIds.put(R.id.iv_buy_down, 29);
        sViewsWithIds.put(R.id.tv_buy, 30);
        sViewsWithIds.put(R.id.ll_show_button, 31);
        sViewsWithIds.put(R.id.iv_go_history, 32);
        sViewsWithIds.put(R.id.iv_go_top, 33);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public NewGoodsDetailsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, because the superclass
        // constructor needs every view up front.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private NewGoodsDetailsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field id 0 for the included binding, which
        // onFieldChange handles. Each cast reads the slot given by sViewsWithIds; for example,
        // bindings[7] is R.id.fl_discount, cast to FrameLayout. A slot whose view has a different
        // type fails with ClassCastException here.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (com.brataren.activitys.databinding.IncludeGifloadBinding) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (com.stx.xhb.androidx.XBanner) bindings[4]
            );
        // Marks gifLoadBinding as contained in this binding, which is why invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings all forward to it as well.
        setContainedBinding(this.gifLoadBinding);
        // Slot 0 is the root FrameLayout; it has no superclass field, so it is kept here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag on the root only served to locate the view during mapping and is cleared
        // afterwards.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which replaces the all-ones initial flag value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for "rebind everything" and is kept apart from bit 0x1, which
                // onChangeGifLoadLayout sets; executeBindings clears both.
                mDirtyFlags = 0x2L;
        }
        gifLoadBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either this binding's flags or the included binding report pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (gifLoadBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are not stored, and the method returns
        // true for every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        gifLoadBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeGifLoadLayout((com.brataren.activitys.databinding.IncludeGifloadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGifLoadLayout(com.brataren.activitys.databinding.IncludeGifloadBinding GifLoadLayout, int fieldId) {
        // Field id 0 is the change of the whole included object; returning true lets the framework
        // schedule a rebind after bit 0x1 is set.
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
            // Flags are cleared before the included binding runs, so any change that arrives
            // during that call sets new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(gifLoadBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
