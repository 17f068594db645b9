/*
 * Finds JinBiListActivity's list and no-data layout by id and stores them in its fields. unbind()
 * clears them and its own target, and may run only once.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * The views of JinBiListActivity by their ids, as ButterKnife's processor writes them for @BindView fields.
 */
public class JinBiListActivity_ViewBinding implements Unbinder {
  private JinBiListActivity target;

  @UiThread
  public JinBiListActivity_ViewBinding(JinBiListActivity target) {
    // Uses the decor view as root, so both ids are looked up anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JinBiListActivity_ViewBinding(JinBiListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws during binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JinBiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no_data = null;
  }
}
