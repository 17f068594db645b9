/*
 * Holds typed references to the twelve views of the new_browse_activity layout, so callers can
 * reach them without findViewById. Each static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Each bind overload ends in
 * ViewDataBinding.bind. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that do. A subclass supplies the
 * views through the protected constructor, which stores each one in a final field before any
 * caller sees the object.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class NewBrowseActivityBinding extends ViewDataBinding {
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
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * The view arguments are matched by position, so a subclass must cast and pass them in exactly
   * this order. Swapping two of the same type, such as rightText and titleText, would still
   * compile but would wire the wrong views.
   */
  protected NewBrowseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView goHistoryIcon, ImageView goTopIcon, LinearLayout barLayout,
      LinearLayout noDataLayout, LinearLayout showButtonLayout, NestedScrollView scrollView,
      RecyclerView listView, LinearLayout rootLayout, SmartRefreshLayout refreshLayout,
      TextView rightText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.goHistoryIcon = goHistoryIcon;
    this.goTopIcon = goTopIcon;
    this.barLayout = barLayout;
    this.noDataLayout = noDataLayout;
    this.showButtonLayout = showButtonLayout;
    this.scrollView = scrollView;
    this.listView = listView;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  /**
   * Inflates without a parent: inflateInternal gets a null root and false for attaching. The new
   * tree is therefore detached, and the layout parameters of its root element are not resolved
   * against any parent.
   */
  @NonNull
  public static NewBrowseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return NewBrowseActivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewBrowseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewBrowseActivityBinding>inflateInternal(inflater, R.layout.new_browse_activity, null, false, component);
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root. When it is false, root only
   * supplies layout parameters. root may also be null.
   */
  @NonNull
  public static NewBrowseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return NewBrowseActivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewBrowseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewBrowseActivityBinding>inflateInternal(inflater, R.layout.new_browse_activity, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree that already exists for this layout instead of inflating a new one.
   */
  public static NewBrowseActivityBinding bind(@NonNull View view) {
    return NewBrowseActivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBrowseActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns to this screen's type.
    return (NewBrowseActivityBinding)bind(component, view, R.layout.new_browse_activity);
  }
}
