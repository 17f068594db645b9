/*
 * Binds MoreMarketActivity's six view fields for Butter Knife. The constructors look up each id
 * under a root view, by default the window's decor view, and store the view on the activity;
 * unbind clears those fields again.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.DefaultLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreMarketActivity_ViewBinding implements Unbinder {
  private MoreMarketActivity target;

  @UiThread
  public MoreMarketActivity_ViewBinding(MoreMarketActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreMarketActivity_ViewBinding(MoreMarketActivity target, View source) {
    this.target = target;

    // The findRequired helpers throw an exception naming the field when an id is missing, and the
    // AsType variants also check the view's class.
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.mView = Utils.findRequiredView(source, R.id.stv_tip, "field 'mView'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvBtn'", ImageView.class);
    target.mDlLayout = Utils.findRequiredViewAsType(source, R.id.dl_layout, "field 'mDlLayout'", DefaultLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMarketActivity target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvItem = null;
    target.mView = null;
    target.mRefreshLayout = null;
    target.mIvBtn = null;
    target.mDlLayout = null;
    target.mRlContent = null;
  }
}
