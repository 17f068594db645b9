/*
 * Binds CouponActivity's back button, refresh layout, container, tab strip, pager and default
 * layout from their ids, and unbind() releases them once. Field names can differ from ids here:
 * mIvBack comes from iv_back, and the quoted text in each lookup uses the field name.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.DefaultLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** What butterknife's annotation processor generates for CouponActivity's @BindView fields. */
public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // With no root given, the decor view is searched, so these ids may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", LinearLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mDlLayout = Utils.findRequiredViewAsType(source, R.id.dl_layout, "field 'mDlLayout'", DefaultLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind() finds target already null and throws, so the activity must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity object no longer holds references to its views.
    target.mIvBack = null;
    target.mRefreshLayout = null;
    target.mView = null;
    target.mTab = null;
    target.mVp = null;
    target.mDlLayout = null;
  }
}
