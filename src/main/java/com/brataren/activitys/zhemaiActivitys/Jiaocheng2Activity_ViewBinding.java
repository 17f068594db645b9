/*
 * Binds Jiaocheng2Activity's only view field, its title text, by id and clears it again on unbind.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * Binds Jiaocheng2Activity's view fields to views found under one root view, and clears those fields
 * again on unbind.
 */
public class Jiaocheng2Activity_ViewBinding implements Unbinder {
  private Jiaocheng2Activity target;

  @UiThread
  public Jiaocheng2Activity_ViewBinding(Jiaocheng2Activity target) {
    // Searches the activity's whole window, so call this after its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Jiaocheng2Activity_ViewBinding(Jiaocheng2Activity target, View source) {
    this.target = target;

    // Throws at once if tv_title is missing or not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Jiaocheng2Activity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
  }
}
