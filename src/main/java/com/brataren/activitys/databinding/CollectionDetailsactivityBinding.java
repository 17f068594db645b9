/*
 * Declares the views of R.layout.collection_detailsactivity and the static methods that inflate or
 * bind that layout. A subclass passes the found views to the protected constructor. The
 * constructor gives the component, the root and the local-field count to ViewDataBinding first,
 * then stores each view in a final field. Each inflate overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and calls its sibling. All four inflate paths end in
 * inflateInternal with this layout id. bind wraps a view tree that already exists instead of
 * inflating a new one.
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
import com.stx.xhb.androidx.XBanner;

/**
 * Typed references for R.layout.collection_detailsactivity. Fields that CollectionDetailsActivity
 * reads carry the names it uses; the layout id of each such field is noted beside it.
 */
public abstract class CollectionDetailsactivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDiscount;

  @NonNull
  public final FrameLayout flTip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final ImageView ivTop;

  /** ll_bar */
  @NonNull
  public final RelativeLayout rlTitleBar;

  /** ll_buy */
  @NonNull
  public final LinearLayout llBottomBuy;

  @NonNull
  public final LinearLayout llHeight;

  /** ll_sc */
  @NonNull
  public final LinearLayout llCollect;

  /** ll_show_tip */
  @NonNull
  public final LinearLayout llCollectConfirm;

  /** nsv */
  @NonNull
  public final NestedScrollView scrollView;

  /** rv */
  @NonNull
  public final RecyclerView recyclerView;

  /** tv_fan_price */
  @NonNull
  public final TextView tvRebate;

  @NonNull
  public final TextView tvFanliMoney;

  /** tv_price */
  @NonNull
  public final TextView tvCouponPrice;

  /** tv_price_fan */
  @NonNull
  public final TextView tvCouponRebate;

  /** tv_price_tip */
  @NonNull
  public final TextView tvCouponTime;

  /** tv_price_tip2 */
  @NonNull
  public final TextView tvBuy;

  /** tv_price_tip3 */
  @NonNull
  public final TextView tvBottomBuy;

  /** tv_price_tip4 */
  @NonNull
  public final TextView tvBottomRebate;

  /** tv_price_zhekou */
  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvRightText;

  /** tv_sc */
  @NonNull
  public final TextView tvCollectState;

  /** tv_sc_tip */
  @NonNull
  public final TextView tvCollectRebate;

  /** tv_shop_info */
  @NonNull
  public final TextView tvGoodsDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /** xbanner */
  @NonNull
  public final XBanner banner;

  /**
   * Argument order must match the generated subclass; it follows the alphabetical order of the
   * layout ids, not of these field names.
   */
  protected CollectionDetailsactivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flDiscount, FrameLayout flTip, ImageView ivBack,
      ImageView ivIcon, ImageView ivRightImg, ImageView ivTop, RelativeLayout rlTitleBar,
      LinearLayout llBottomBuy, LinearLayout llHeight, LinearLayout llCollect,
      LinearLayout llCollectConfirm, NestedScrollView scrollView, RecyclerView recyclerView,
      TextView tvRebate, TextView tvFanliMoney, TextView tvCouponPrice, TextView tvCouponRebate,
      TextView tvCouponTime, TextView tvBuy, TextView tvBottomBuy, TextView tvBottomRebate,
      TextView tvCouponTitle, TextView tvRightText, TextView tvCollectState,
      TextView tvCollectRebate, TextView tvGoodsDesc, TextView tvTime, TextView tvTitle,
      XBanner banner) {
    // _localFieldCount sizes ViewDataBinding's table of observed local fields. The root and the
    // component are stored there before any view field below is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.flDiscount = flDiscount;
    this.flTip = flTip;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivRightImg = ivRightImg;
    this.ivTop = ivTop;
    this.rlTitleBar = rlTitleBar;
    this.llBottomBuy = llBottomBuy;
    this.llHeight = llHeight;
    this.llCollect = llCollect;
    this.llCollectConfirm = llCollectConfirm;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.tvRebate = tvRebate;
    this.tvFanliMoney = tvFanliMoney;
    this.tvCouponPrice = tvCouponPrice;
    this.tvCouponRebate = tvCouponRebate;
    this.tvCouponTime = tvCouponTime;
    this.tvBuy = tvBuy;
    this.tvBottomBuy = tvBottomBuy;
    this.tvBottomRebate = tvBottomRebate;
    this.tvCouponTitle = tvCouponTitle;
    this.tvRightText = tvRightText;
    this.tvCollectState = tvCollectState;
    this.tvCollectRebate = tvCollectRebate;
    this.tvGoodsDesc = tvGoodsDesc;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.banner = banner;
  }

  /**
   * Inflates with no parent and attachToRoot false, so nothing is attached. The caller must place
   * binding.getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static CollectionDetailsactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent means LayoutInflater has no parent to resolve the layout's top-level layout
   * parameters against. The tree comes back detached from any hierarchy.
   */
  @NonNull
  @Deprecated
  public static CollectionDetailsactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CollectionDetailsactivityBinding>inflateInternal(inflater, R.layout.collection_detailsactivity, null, false, component);
  }

  /**
   * When root is non-null it supplies the layout parameters for the top view. Only when
   * attachToRoot is true is the tree also added to root, which suits containers that add the view
   * later, such as a fragment's onCreateView.
   */
  @NonNull
  public static CollectionDetailsactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so every inflate overload produces the same
   * collection_detailsactivity tree, whatever root or component is passed.
   */
  @NonNull
  @Deprecated
  public static CollectionDetailsactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollectionDetailsactivityBinding>inflateInternal(inflater, R.layout.collection_detailsactivity, root, attachToRoot, component);
  }

  /**
   * Use this for a tree that was inflated some other way, such as by setContentView with this
   * layout id. It picks the default component like the no-component inflate overloads do.
   */
  public static CollectionDetailsactivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollectionDetailsactivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is correct only when the view comes from collection_detailsactivity.
    // ViewDataBinding.bind picks the binding type from the layout id passed here, not from the
    // view.
    return (CollectionDetailsactivityBinding)bind(component, view, R.layout.collection_detailsactivity);
  }
}
