/*
 * Pairs with QRCodeActivity. Eight views, including a MyWebview and its ProgressBar, are looked up
 * under the activity's window or a given root and written into the activity's fields. unbind()
 * nulls the same eight fields and forgets the activity.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.MyWebview;

/**
 * Binds QRCodeActivity's view fields to views found under one root view, and clears those fields
 * again on unbind.
 */
public class QRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here makes a repeat call throw.
   */
  private QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // The decor view covers the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, naming the field in quotes, rather
    // than leaving the field null.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_big = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'iv_big'", ImageView.class);
    target.tv_pre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tv_pre'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.rl_h5 = Utils.findRequiredViewAsType(source, R.id.rl_h5, "field 'rl_h5'", RelativeLayout.class);
    target.my_webView = Utils.findRequiredViewAsType(source, R.id.my_webView, "field 'my_webView'", MyWebview.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields, so the binding holds no reference to the activity after this
    // call.
    this.target = null;

    target.rv = null;
    target.iv_close = null;
    target.iv_big = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.rl_h5 = null;
    target.my_webView = null;
    target.myProgressBar = null;
  }
}
