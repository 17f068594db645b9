/*
 * Declares the typed view fields of the H5 goods details layout and the static factories that
 * create them. The inflateView and inflateViewInto methods inflate
 * R.layout.new_goods_details_h5_activity, while bindView attaches to a view that already exists.
 * Each overload without a component argument passes DataBindingUtil's default component to the
 * deprecated overload that takes one. The views are supplied by a concrete subclass through the
 * protected constructor.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public abstract class NewGoodsDetailsH5ActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPreBack;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView h5HeadText;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view is assigned
   * once and the fields are final.
   */
  protected NewGoodsDetailsH5ActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPreBack, LinearLayout rootLayout,
      RelativeLayout topLayout, TextView h5HeadText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreBack = ivPreBack;
    this.rootLayout = rootLayout;
    this.topLayout = topLayout;
    this.h5HeadText = h5HeadText;
    this.webView = webView;
  }

  @NonNull
  public static NewGoodsDetailsH5ActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewGoodsDetailsH5ActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // must add it to a hierarchy itself.
    return (NewGoodsDetailsH5ActivityBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.new_goods_details_h5_activity, null, false, bindingComponent);
  }

  @NonNull
  public static NewGoodsDetailsH5ActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewInto(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewGoodsDetailsH5ActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root; root also supplies the layout
    // parameters.
    return (NewGoodsDetailsH5ActivityBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.new_goods_details_h5_activity, root, attachToRoot, bindingComponent);
  }

  public static NewGoodsDetailsH5ActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewGoodsDetailsH5ActivityBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (NewGoodsDetailsH5ActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.new_goods_details_h5_activity);
  }
}
