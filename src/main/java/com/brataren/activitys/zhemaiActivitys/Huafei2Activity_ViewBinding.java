/*
 * Connects the views in Huafei2Activity's layout to that activity's fields, and later clears those
 * fields. The one-argument constructor looks views up from the window's decor view. unbind may run
 * only once: a second call finds the target already null and throws.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.MyWebview;

public class Huafei2Activity_ViewBinding implements Unbinder {
  private Huafei2Activity target;

  @UiThread
  public Huafei2Activity_ViewBinding(Huafei2Activity target) {
    // The decor view is the root of the window's view hierarchy, so any view set by setContentView
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Huafei2Activity_ViewBinding(Huafei2Activity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id fails with the quoted field name in the message, and
    // the typed variants also cast the view to the given class.
    target.myWeb = Utils.findRequiredViewAsType(source, R.id.myWeb, "field 'myWeb'", MyWebview.class);
    target.tv_pdd = Utils.findRequiredViewAsType(source, R.id.tv_pdd, "field 'tv_pdd'", TextView.class);
    target.tv_zhemai = Utils.findRequiredViewAsType(source, R.id.tv_zhemai, "field 'tv_zhemai'", TextView.class);
    target.on_pdd = Utils.findRequiredView(source, R.id.on_pdd, "field 'on_pdd'");
    target.on_zhemai = Utils.findRequiredView(source, R.id.on_zhemai, "field 'on_zhemai'");
    target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Huafei2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind reaches the check above and
    // fails.
    this.target = null;

    target.myWeb = null;
    target.tv_pdd = null;
    target.tv_zhemai = null;
    target.on_pdd = null;
    target.on_zhemai = null;
    target.ll_loading = null;
  }
}
