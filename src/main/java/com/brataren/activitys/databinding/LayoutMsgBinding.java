/*
 * Holds typed references to the ten id-bearing views of the layout_msg layout, including three
 * TextView and View pairs numbered 0 to 2, and provides static methods to inflate or bind that
 * layout. Inflation goes through inflateInternal with R.layout.layout_msg, either detached or
 * under a parent, and bindView wraps an existing tree. The variants without a component use
 * DataBindingUtil's default. Every field is final and is set once in the protected constructor.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;

public abstract class LayoutMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvIndex0;

  @NonNull
  public final TextView tvIndex1;

  @NonNull
  public final TextView tvIndex2;

  /**
   * Typed only as View, so callers get no subclass methods on viewIndex0 to viewIndex2; each
   * shares its number with one of tvIndex0 to tvIndex2.
   */
  @NonNull
  public final View viewIndex0;

  @NonNull
  public final View viewIndex1;

  @NonNull
  public final View viewIndex2;

  /**
   * Arguments arrive in field order, from ivPre to viewIndex2. A subclass that swapped two
   * arguments of the same type, such as tvIndex0 and tvIndex1, would still compile.
   */
  protected LayoutMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPre, LinearLayout rootLayout, RecyclerView recyclerView,
      RelativeLayout topLayout, TextView tvIndex0, TextView tvIndex1, TextView tvIndex2,
      View viewIndex0, View viewIndex1, View viewIndex2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPre = ivPre;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.tvIndex0 = tvIndex0;
    this.tvIndex1 = tvIndex1;
    this.tvIndex2 = tvIndex2;
    this.viewIndex0 = viewIndex0;
    this.viewIndex1 = viewIndex1;
    this.viewIndex2 = viewIndex2;
  }

  @NonNull
  public static LayoutMsgBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMsgBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMsgBinding>inflateInternal(inflater, R.layout.layout_msg, null, false, component);
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the tree
   * later.
   */
  @NonNull
  public static LayoutMsgBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMsgBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMsgBinding>inflateInternal(inflater, R.layout.layout_msg, root, attachToRoot, component);
  }

  public static LayoutMsgBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of a layout_msg tree.
   */
  @Deprecated
  public static LayoutMsgBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMsgBinding)bind(component, view, R.layout.layout_msg);
  }
}
