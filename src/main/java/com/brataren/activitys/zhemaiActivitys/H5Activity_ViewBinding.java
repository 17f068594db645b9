/*
 * Binds H5Activity's web view, header text and two layouts by id under a given root, and clears
 * them in unbind(), which may be called only once.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * The view binding ButterKnife generates for H5Activity's @BindView fields (no annotation
 * processor runs in this build): fills them from its layout, and unbind() clears them again.
 */
public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    // The decor view covers the whole window, so this form works once the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(H5Activity target, View source) {
    this.target = target;

    // Lookups throw at bind time if an id is missing or of another view type, so a layout change
    // fails here rather than later.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tv_h5_head = Utils.findRequiredViewAsType(source, R.id.tv_h5_head, "field 'tv_h5_head'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any second call throws above.
    this.target = null;

    target.webview = null;
    target.tv_h5_head = null;
    target.root_layout = null;
    target.ll_loading = null;
  }
}
