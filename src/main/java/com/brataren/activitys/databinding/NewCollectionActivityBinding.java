/*
 * Holds typed references to the twelve views of the new_collection_activity layout. Its list is a
 * SwipeRecyclerView in recyclerView, where the browse binding has a plain RecyclerView. The
 * no-component inflate and bind overloads forward DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the layout id. The fields are final and are filled once by a subclass through the protected
 * constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class NewCollectionActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView goHistoryIcon;

  @NonNull
  public final ImageView goTopIcon;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout showButtonLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are positional. Here rootLayout comes before refreshLayout and recyclerView, so a
   * subclass must pass its casts in this exact order. A mismatch between same-typed LinearLayout
   * arguments would compile but bind the wrong views.
   */
  protected NewCollectionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView goHistoryIcon, ImageView goTopIcon, LinearLayout barLayout,
      LinearLayout noDataLayout, LinearLayout showButtonLayout, NestedScrollView scrollView,
      LinearLayout rootLayout, SmartRefreshLayout refreshLayout, SwipeRecyclerView recyclerView,
      TextView rightText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.goHistoryIcon = goHistoryIcon;
    this.goTopIcon = goTopIcon;
    this.barLayout = barLayout;
    this.noDataLayout = noDataLayout;
    this.showButtonLayout = showButtonLayout;
    this.scrollView = scrollView;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  /**
   * Produces a detached tree, because inflateInternal receives a null parent and false for
   * attaching.
   */
  @NonNull
  public static NewCollectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return NewCollectionActivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewCollectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewCollectionActivityBinding>inflateInternal(inflater, R.layout.new_collection_activity, null, false, component);
  }

  /**
   * root may be null. attachToRoot decides whether the new tree is added to root or root only
   * lends its layout parameters.
   */
  @NonNull
  public static NewCollectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return NewCollectionActivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewCollectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewCollectionActivityBinding>inflateInternal(inflater, R.layout.new_collection_activity, root, attachToRoot, component);
  }

  /**
   * Use this for a view already inflated from new_collection_activity; nothing new is inflated.
   */
  public static NewCollectionActivityBinding bind(@NonNull View view) {
    return NewCollectionActivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewCollectionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned by bind to this screen's type.
    return (NewCollectionActivityBinding)bind(component, view, R.layout.new_collection_activity);
  }
}
