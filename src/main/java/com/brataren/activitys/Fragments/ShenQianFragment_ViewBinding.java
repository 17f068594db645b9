/*
 * Stores the RecyclerView rv and the LinearLayout ll_menu, found by id under the source view, into
 * the fragment's fields, and unbind sets both back to null.
 */
package com.brataren.activitys.Fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * The views of ShenQianFragment by their ids, as ButterKnife's processor writes them for @BindView fields.
 */
public class ShenQianFragment_ViewBinding implements Unbinder {
  private ShenQianFragment target;

  @UiThread
  public ShenQianFragment_ViewBinding(ShenQianFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenQianFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_menu = null;
  }
}
