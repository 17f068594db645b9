/*
 * Looks up BrowseActivity's root layout, list and no-data views by id and stores them in the
 * activity's fields. unbind() nulls them and the target, so a second unbind fails.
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
 * Binds BrowseActivity's view fields to views found under one root view, and clears those fields
 * again on unbind.
 */
public class BrowseActivity_ViewBinding implements Unbinder {
  private BrowseActivity target;

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target) {
    // Searching from the window's decor view reaches every id in the activity's content, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'",
        LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'",
        LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseActivity target = this.target;
    // A null target marks a finished unbind, so calling again throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rootLayout = null;
    target.rv = null;
    target.ll_no_data = null;
  }
}
