/*
 * Gives typed access to seven LinearLayouts of the course_fragment layout and provides static
 * methods to inflate or bind it. The inflate methods go through inflateInternal with
 * R.layout.course_fragment, either detached or under a parent, and bindView wraps an existing
 * tree. The variants without a component use DataBindingUtil's default component. Each field is
 * final and is assigned once in the protected constructor, which a concrete subclass calls after
 * mapping the views.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public abstract class CourseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llDy;

  @NonNull
  public final LinearLayout llJd;

  @NonNull
  public final LinearLayout llPdd;

  @NonNull
  public final LinearLayout llQt;

  @NonNull
  public final LinearLayout llTb;

  @NonNull
  public final LinearLayout llVph;

  protected CourseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBg, LinearLayout llDy, LinearLayout llJd, LinearLayout llPdd, LinearLayout llQt,
      LinearLayout llTb, LinearLayout llVph) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBg = llBg;
    this.llDy = llDy;
    this.llJd = llJd;
    this.llPdd = llPdd;
    this.llQt = llQt;
    this.llTb = llTb;
    this.llVph = llVph;
  }

  /**
   * Returns a detached tree, with a null parent and no attach, so the caller places the root view.
   */
  @NonNull
  public static CourseFragmentBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseFragmentBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseFragmentBinding>inflateInternal(inflater, R.layout.course_fragment, null, false, component);
  }

  /**
   * With attachToRoot true, the new tree is added to root immediately; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static CourseFragmentBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseFragmentBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseFragmentBinding>inflateInternal(inflater, R.layout.course_fragment, root, attachToRoot, component);
  }

  public static CourseFragmentBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind returns a ViewDataBinding that is cast here, so the view must be the root of a
   * course_fragment tree.
   */
  @Deprecated
  public static CourseFragmentBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (CourseFragmentBinding)bind(component, view, R.layout.course_fragment);
  }
}
