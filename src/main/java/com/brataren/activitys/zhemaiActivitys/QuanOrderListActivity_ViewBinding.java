/*
 * Connects QuanOrderListActivity's ViewPager and menu RecyclerView to its layout and releases
 * them. The two fields set in the constructor are the same two nulled in unbind().
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * Binds QuanOrderListActivity's view fields to views found under one root view, and clears those
 * fields again on unbind.
 */
public class QuanOrderListActivity_ViewBinding implements Unbinder {
  private QuanOrderListActivity target;

  @UiThread
  public QuanOrderListActivity_ViewBinding(QuanOrderListActivity target) {
    // Uses the window's decor view as the root, so the layout has to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuanOrderListActivity_ViewBinding(QuanOrderListActivity target, View source) {
    this.target = target;

    // Throws if either view is absent or of the wrong class.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanOrderListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.view_pager = null;
    target.rv_menu = null;
  }
}
