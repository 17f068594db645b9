/*
 * Holds typed references to the thirty-three children of the new_goods_details_activity layout.
 * One of them, gifLoadBinding, is the binding of an included layout rather than a plain view. The
 * two inflate pairs and the bind pair each pass DataBindingUtil.getDefaultComponent() from the
 * short overload to the deprecated one. That overload calls ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id. A subclass builds the views and the included binding,
 * then hands all of them to the protected constructor, which stores each in a final field.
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

public abstract class NewGoodsDetailsActivityBinding extends ViewDataBinding {
  /**
   * Fields are grouped by type rather than by position in the layout, and the constructor takes
   * them in this same order.
   */
  @NonNull
  public final FrameLayout discountLayout;

  /**
   * A nested binding rather than a view, so its own views are reached through its fields. It
   * arrives already built, as a constructor argument like the views.
   */
  @NonNull
  public final IncludeGifloadBinding gifLoadBinding;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView buyDownIcon;

  @NonNull
  public final ImageView goHistoryIcon;

  @NonNull
  public final ImageView goTopIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView rightImage;

  /**
   * Unlike the bars in the browse and collection bindings, this one is a RelativeLayout. Code that
   * treats barLayout as a LinearLayout will not compile against this type.
   */
  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout btnRightLayout;

  @NonNull
  public final LinearLayout fanliMoneyDownLayout;

  @NonNull
  public final LinearLayout goToIndexLayout;

  @NonNull
  public final LinearLayout goToMeLayout;

  @NonNull
  public final LinearLayout heightLayout;

  @NonNull
  public final LinearLayout showButtonLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final TextView buyTipText;

  @NonNull
  public final TextView collectionText;

  @NonNull
  public final TextView fanliMoneyText;

  @NonNull
  public final TextView fanliMoneyDownText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceFanText;

  @NonNull
  public final TextView priceLingText;

  @NonNull
  public final TextView priceYouHuiText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView shopInfoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView youHuiUseTimeText;

  /**
   * A banner view from the XBanner library, typed as XBanner so its own API is available without a
   * cast.
   */
  @NonNull
  public final XBanner banner;

  /**
   * All thirty-three arguments are matched by position. Six ImageViews, eight LinearLayouts and
   * thirteen TextViews sit next to each other in the list, so a subclass that passes two of them
   * in the wrong order would still compile but would bind the wrong views. For example, priceText
   * and priceFanText are adjacent TextViews.
   */
  protected NewGoodsDetailsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout discountLayout, IncludeGifloadBinding gifLoadBinding,
      ImageView backIcon, ImageView buyDownIcon, ImageView goHistoryIcon, ImageView goTopIcon,
      ImageView icon, ImageView rightImage, RelativeLayout barLayout, LinearLayout bottomLayout,
      LinearLayout btnRightLayout, LinearLayout fanliMoneyDownLayout, LinearLayout goToIndexLayout,
      LinearLayout goToMeLayout, LinearLayout heightLayout, LinearLayout showButtonLayout,
      LinearLayout topLayout, NestedScrollView scrollView, RecyclerView listView, TextView buyText,
      TextView buyTipText, TextView collectionText, TextView fanliMoneyText,
      TextView fanliMoneyDownText, TextView priceText, TextView priceFanText, TextView priceLingText,
      TextView priceYouHuiText, TextView rightText, TextView shopInfoText, TextView titleText,
      TextView youHuiUseTimeText, XBanner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountLayout = discountLayout;
    // Storing the included binding here lets callers reach its views as gifLoadBinding's fields,
    // without a second lookup in the tree.
    this.gifLoadBinding = gifLoadBinding;
    this.backIcon = backIcon;
    this.buyDownIcon = buyDownIcon;
    this.goHistoryIcon = goHistoryIcon;
    this.goTopIcon = goTopIcon;
    this.icon = icon;
    this.rightImage = rightImage;
    this.barLayout = barLayout;
    this.bottomLayout = bottomLayout;
    this.btnRightLayout = btnRightLayout;
    this.fanliMoneyDownLayout = fanliMoneyDownLayout;
    this.goToIndexLayout = goToIndexLayout;
    this.goToMeLayout = goToMeLayout;
    this.heightLayout = heightLayout;
    this.showButtonLayout = showButtonLayout;
    this.topLayout = topLayout;
    this.scrollView = scrollView;
    this.listView = listView;
    this.buyText = buyText;
    this.buyTipText = buyTipText;
    this.collectionText = collectionText;
    this.fanliMoneyText = fanliMoneyText;
    this.fanliMoneyDownText = fanliMoneyDownText;
    this.priceText = priceText;
    this.priceFanText = priceFanText;
    this.priceLingText = priceLingText;
    this.priceYouHuiText = priceYouHuiText;
    this.rightText = rightText;
    this.shopInfoText = shopInfoText;
    this.titleText = titleText;
    this.youHuiUseTimeText = youHuiUseTimeText;
    this.banner = banner;
  }

  /**
   * Detached inflation: no parent is given, so the root element's layout parameters are not
   * resolved.
   */
  @NonNull
  public static NewGoodsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return NewGoodsDetailsActivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewGoodsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation goes through the library with this screen's layout id, so the returned object is a
    // binding for new_goods_details_activity.
    return ViewDataBinding.<NewGoodsDetailsActivityBinding>inflateInternal(inflater, R.layout.new_goods_details_activity, null, false, component);
  }

  /**
   * With attachToRoot true the tree is added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static NewGoodsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return NewGoodsDetailsActivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewGoodsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path as the two-argument overload, with the caller's parent and attach choice passed
    // through unchanged.
    return ViewDataBinding.<NewGoodsDetailsActivityBinding>inflateInternal(inflater, R.layout.new_goods_details_activity, root, attachToRoot, component);
  }

  /**
   * Wraps an existing view tree of this layout, including its included part, without inflating
   * anything new.
   */
  public static NewGoodsDetailsActivityBinding bind(@NonNull View view) {
    return NewGoodsDetailsActivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewGoodsDetailsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned by bind to this screen's type.
    return (NewGoodsDetailsActivityBinding)bind(component, view, R.layout.new_goods_details_activity);
  }
}
