/*
 * Holds the RecyclerView and SmartRefreshLayout of the yhq_fragment layout and offers static ways
 * to inflate or bind it. Overloads without a component use DataBindingUtil's default and forward
 * to the deprecated overloads, which are the only ones that name the layout id. A subclass hands
 * both views to the protected constructor, which stores them in final fields.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class YhqFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the two views passed in by a subclass; the caller's arguments must follow the order
   * recyclerView, then refreshLayout.
   */
  protected YhqFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static YhqFragmentBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YhqFragmentBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a container with attachToRoot false gives the inflated root that container's layout
    // params without adding the root to it.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YhqFragmentBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<YhqFragmentBinding>inflateInternal(inflater, R.layout.yhq_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static YhqFragmentBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<YhqFragmentBinding>inflateInternal(inflater, R.layout.yhq_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated from yhq_fragment instead of inflating a new one.
   */
  public static YhqFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YhqFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
    return (YhqFragmentBinding)bind(component, view, R.layout.yhq_fragment);
  }
}
