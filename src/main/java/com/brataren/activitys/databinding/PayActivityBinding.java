/*
 * Holds typed references to nine views of the pay_activity layout and offers static factories that
 * inflate that layout or attach to an existing view. All overloads use DataBindingUtil's default
 * binding component when none is given. They end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the pay_activity id, and a subclass must fill the final fields through
 * the protected constructor.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final RelativeLayout barLayout;

  /**
   * scrollView and recyclerView use the androidx NestedScrollView and RecyclerView classes, and
   * refreshLayout uses the SmartRefreshLayout library, so the module needs those libraries
   * available.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the nine views in parameter order. There are three ImageViews and two TextViews next
   * to each other, so a subclass that swaps two still compiles but binds the wrong view.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView rightImage, ImageView topImage, RelativeLayout barLayout,
      NestedScrollView scrollView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TextView rightText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.rightImage = rightImage;
    this.topImage = topImage;
    this.barLayout = barLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  /**
   * Inflates through the two-argument overload with no parent and attachToRoot false, so the
   * returned root is not yet in any view hierarchy.
   */
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout parameters, and it becomes the parent of the inflated view only when
   * attachToRoot is true.
   */
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate overloads pass the pay_activity layout id to
   * ViewDataBinding.inflateInternal; the other overloads reach them with the default component.
   */
  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  /**
   * Attaches to a view already inflated from pay_activity instead of inflating again.
   */
  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
   */
  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
