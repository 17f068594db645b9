/*
 * Fills CouponFragment's two RecyclerView fields from the inflated view and nulls them again on
 * unbind.
 */
package com.brataren.activitys.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/** What butterknife's annotation processor generates for CouponFragment's @BindView fields. */
public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if rv or rv_item is missing or is not a RecyclerView, naming
    // the field in its message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRvItem = null;
  }
}
