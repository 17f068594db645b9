/*
 * Supplies the abstract binding for the VIP screen. A subclass passes the inflated views to the
 * protected constructor, which gives the root and component to ViewDataBinding and then stores
 * each view. The entry points are named inflateView and bindView. The overloads without a
 * component fill in DataBindingUtil's default and call a sibling. The others call inflateInternal
 * or bind with R.layout.vip_activity.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;
import com.stx.xhb.androidx.XBanner;

/**
 * Holds the id'd views of R.layout.vip_activity: the level banner, the five level texts, the five
 * tabs with their indicators and the page background. The fields are final and assigned once, in
 * the constructor.
 */
public abstract class VipActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvSel1;

  @NonNull
  public final TextView tvSel2;

  @NonNull
  public final TextView tvSel3;

  @NonNull
  public final TextView tvSel4;

  @NonNull
  public final TextView tvSel5;

  @NonNull
  public final View vSel1;

  @NonNull
  public final View vSel2;

  @NonNull
  public final View vSel3;

  @NonNull
  public final View vSel4;

  @NonNull
  public final View vSel5;

  @NonNull
  public final XBanner xbanner;

  /**
   * The subclass fixes the parameter order. Swapping two parameters of the same type, such as tv1
   * and tv2 or vSel1 and vSel2, still compiles but wires the wrong views to the fields.
   */
  protected VipActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llBg, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tv5, TextView tvSel1, TextView tvSel2, TextView tvSel3, TextView tvSel4,
      TextView tvSel5, View vSel1, View vSel2, View vSel3, View vSel4, View vSel5,
      XBanner xbanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llBg = llBg;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvSel1 = tvSel1;
    this.tvSel2 = tvSel2;
    this.tvSel3 = tvSel3;
    this.tvSel4 = tvSel4;
    this.tvSel5 = tvSel5;
    this.vSel1 = vSel1;
    this.vSel2 = vSel2;
    this.vSel3 = vSel3;
    this.vSel4 = vSel4;
    this.vSel5 = vSel5;
    this.xbanner = xbanner;
  }

  /**
   * Goes through the component overload with a null parent and attachToRoot false, so the caller
   * adds getRoot() to a window or container itself.
   */
  @NonNull
  public static VipActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies layout parameters for the layout's top view. The tree is added to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static VipActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipActivityBinding>inflateInternal(inflater, R.layout.vip_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VipActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipActivityBinding>inflateInternal(inflater, R.layout.vip_activity, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from vip_activity, using the default component. The cast in
   * the two-argument overload assumes the view comes from that layout.
   */
  public static VipActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipActivityBinding bindView(@NonNull View view, @Nullable Object component) {
    return (VipActivityBinding)bind(component, view, R.layout.vip_activity);
  }
}
