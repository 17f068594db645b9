/*
 * Exposes the views of the cashback_activity layout as typed final fields: image, text and
 * container views, a SmartRefreshLayout, a NestedScrollView, a RecyclerView, and an included
 * layout's own binding. Every inflate and bind overload reaches ViewDataBinding with
 * R.layout.cashback_activity, which builds the concrete subclass and passes the matched views to
 * the protected constructor. Overloads without a component supply DataBindingUtil's default
 * component and forward to the deprecated ones.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class CashbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flShowAd;

  /**
   * gifLayout is the binding of an included layout, so its inner views are reached through
   * gifLayout's own fields rather than through fields on this class.
   */
  @NonNull
  public final IncludeGifloadBinding gifLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDh;

  @NonNull
  public final ImageView ivGoHistory;

  @NonNull
  public final ImageView ivGoTop;

  /**
   * ivPddBg is typed FrameLayout, not ImageView, so it holds child views and has no setImage
   * methods.
   */
  @NonNull
  public final FrameLayout ivPddBg;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final ImageView ivSsIcon;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivTipBg;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopClose;

  @NonNull
  public final RelativeLayout llBar;

  @NonNull
  public final LinearLayout llShow;

  @NonNull
  public final LinearLayout llShowButton;

  @NonNull
  public final LinearLayout lyHomeSearch;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView rv;

  /**
   * swipeRefresh comes from the SmartRefreshLayout library, so its refresh calls follow that
   * library's API, not the platform's.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the same order as the fields; many share ImageView or TextView, so
   * swapping two would compile yet wire the wrong view.
   */
  protected CashbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flShowAd, IncludeGifloadBinding gifLayout, ImageView ivBack, ImageView ivDh,
      ImageView ivGoHistory, ImageView ivGoTop, FrameLayout ivPddBg, ImageView ivRightImg,
      ImageView ivSsIcon, ImageView ivTip, ImageView ivTipBg, ImageView ivTopBg,
      ImageView ivTopClose, RelativeLayout llBar, LinearLayout llShow, LinearLayout llShowButton,
      LinearLayout lyHomeSearch, NestedScrollView nsv, RecyclerView rv, SmartRefreshLayout swipeRefresh,
      TextView tvBtn, TextView tvRightText, TextView tvSearchTip, TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flShowAd = flShowAd;
    this.gifLayout = gifLayout;
    this.ivBack = ivBack;
    this.ivDh = ivDh;
    this.ivGoHistory = ivGoHistory;
    this.ivGoTop = ivGoTop;
    this.ivPddBg = ivPddBg;
    this.ivRightImg = ivRightImg;
    this.ivSsIcon = ivSsIcon;
    this.ivTip = ivTip;
    this.ivTipBg = ivTipBg;
    this.ivTopBg = ivTopBg;
    this.ivTopClose = ivTopClose;
    this.llBar = llBar;
    this.llShow = llShow;
    this.llShowButton = llShowButton;
    this.lyHomeSearch = lyHomeSearch;
    this.nsv = nsv;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.tvBtn = tvBtn;
    this.tvRightText = tvRightText;
    this.tvSearchTip = tvSearchTip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CashbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root comes back unattached and must be placed by the
    // caller, for example through setContentView(binding.getRoot()).
    return ViewDataBinding.<CashbackActivityBinding>inflateInternal(inflater, R.layout.cashback_activity, null, false, component);
  }

  @NonNull
  public static CashbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new root to root; false uses root only to build layout
    // parameters.
    return ViewDataBinding.<CashbackActivityBinding>inflateInternal(inflater, R.layout.cashback_activity, root, attachToRoot, component);
  }

  /**
   * Same as bind(view, DataBindingUtil.getDefaultComponent()).
   */
  public static CashbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from cashback_activity, including the included layout,
    // instead of inflating a new one.
    return (CashbackActivityBinding)bind(component, view, R.layout.cashback_activity);
  }
}
