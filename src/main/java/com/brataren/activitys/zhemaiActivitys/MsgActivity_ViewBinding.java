/*
 * Binds MsgActivity's fields to views in its layout and releases them again. The constructors look
 * up three index TextViews, three index Views, a RecyclerView and the root LinearLayout under a
 * source view and store them on the target, and unbind nulls those same eight fields. Binding has
 * to finish before the activity reads the fields, and unbind may run once per binding.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    // Using the decor view as the source means the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted text names the field in the error raised when the id
    // is missing or has another type.
    target.mTvIndex0 = Utils.findRequiredViewAsType(source, R.id.tv_index_0, "field 'mTvIndex0'", TextView.class);
    target.mTvIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_index_1, "field 'mTvIndex1'", TextView.class);
    target.mTvIndex2 = Utils.findRequiredViewAsType(source, R.id.tv_index_2, "field 'mTvIndex2'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mViewIndex0 = Utils.findRequiredView(source, R.id.view_index_0, "field 'mViewIndex0'");
    target.mViewIndex1 = Utils.findRequiredView(source, R.id.view_index_1, "field 'mViewIndex1'");
    target.mViewIndex2 = Utils.findRequiredView(source, R.id.view_index_2, "field 'mViewIndex2'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'",
        LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvIndex0 = null;
    target.mTvIndex1 = null;
    target.mTvIndex2 = null;
    target.mRv = null;
    target.mViewIndex0 = null;
    target.mViewIndex1 = null;
    target.mViewIndex2 = null;
    target.rootLayout = null;
  }
}
