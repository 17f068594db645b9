/*
 * Holds typed references to twenty-one views of the share_order_activity layout and offers static
 * factories that inflate that layout or attach to an existing view. ShareOrderActivityBindingImpl,
 * in this document, finds each view by id and fills these final fields through the protected
 * constructor. Every inflate and bind overload uses DataBindingUtil's default binding component
 * when none is given, then reaches ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;

public abstract class ShareOrderActivityBinding extends ViewDataBinding {
  /**
   * changeTextLayout and copyTextLayout are LinearLayouts with ids change_text and copy_text, not
   * text views.
   */
  @NonNull
  public final LinearLayout changeTextLayout;

  @NonNull
  public final LinearLayout copyTextLayout;

  /**
   * backImage and backgroundImage hold the views with ids iv_back and iv_bg respectively.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView demoOneImage;

  @NonNull
  public final ImageView demoTwoImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * contextLayout is the view with id ll_context.
   */
  @NonNull
  public final LinearLayout contextLayout;

  @NonNull
  public final LinearLayout noShareDataLayout;

  @NonNull
  public final LinearLayout moreDataLayout;

  /**
   * rootLayout is the layout's root view, slot 0 in the implementation's bindings array, and is
   * not looked up by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recordRecyclerView;

  @NonNull
  public final TextView shareMoneyText;

  /**
   * shareWeiXinLayout is the LinearLayout with id share_wei_xin.
   */
  @NonNull
  public final LinearLayout shareWeiXinLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTwoText;

  /**
   * uploadIconImage is the view with id upload_icon, while uploadLayout below is the LinearLayout
   * with id upload_img.
   */
  @NonNull
  public final ImageView uploadIconImage;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final TextView uploadText;

  /**
   * The parameter order must match the casts in ShareOrderActivityBindingImpl, which reads
   * bindings[8], bindings[10], bindings[1] and so on in this exact sequence. Many neighbours share
   * a type, so a swap would still compile but bind the wrong view.
   */
  protected ShareOrderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout changeTextLayout, LinearLayout copyTextLayout, ImageView backImage,
      ImageView backgroundImage, ImageView demoOneImage, ImageView demoTwoImage,
      ImageView rightImage, LinearLayout contextLayout, LinearLayout noShareDataLayout,
      LinearLayout moreDataLayout, LinearLayout rootLayout, RecyclerView recordRecyclerView,
      TextView shareMoneyText, LinearLayout shareWeiXinLayout, TextView rightText,
      TextView shareText, TextView titleText, TextView titleTwoText, ImageView uploadIconImage,
      LinearLayout uploadLayout, TextView uploadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeTextLayout = changeTextLayout;
    this.copyTextLayout = copyTextLayout;
    this.backImage = backImage;
    this.backgroundImage = backgroundImage;
    this.demoOneImage = demoOneImage;
    this.demoTwoImage = demoTwoImage;
    this.rightImage = rightImage;
    this.contextLayout = contextLayout;
    this.noShareDataLayout = noShareDataLayout;
    this.moreDataLayout = moreDataLayout;
    this.rootLayout = rootLayout;
    this.recordRecyclerView = recordRecyclerView;
    this.shareMoneyText = shareMoneyText;
    this.shareWeiXinLayout = shareWeiXinLayout;
    this.rightText = rightText;
    this.shareText = shareText;
    this.titleText = titleText;
    this.titleTwoText = titleTwoText;
    this.uploadIconImage = uploadIconImage;
    this.uploadLayout = uploadLayout;
    this.uploadText = uploadText;
  }

  /**
   * Goes through the two-argument overload with no parent and attachToRoot false, so the caller
   * must place the returned root.
   */
  @NonNull
  public static ShareOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters, and it becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ShareOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads hand the share_order_activity layout id to
   * ViewDataBinding.inflateInternal, where all inflation for this type happens.
   */
  @Deprecated
  @NonNull
  public static ShareOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareOrderActivityBinding>inflateInternal(inflater, R.layout.share_order_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShareOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareOrderActivityBinding>inflateInternal(inflater, R.layout.share_order_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from share_order_activity, using the default component.
   */
  public static ShareOrderActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
   */
  @Deprecated
  public static ShareOrderActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShareOrderActivityBinding)bind(component, view, R.layout.share_order_activity);
  }
}
