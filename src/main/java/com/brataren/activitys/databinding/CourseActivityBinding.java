/*
 * Holds typed references to the seven id-bearing views of the course_activity layout and provides
 * static ways to create a binding for it. The inflate methods build the view tree through
 * inflateInternal, either detached or under a given parent, and bindView wraps a tree that already
 * exists. The variants without a component pass DataBindingUtil's default component. The fields
 * are final and are set once in the protected constructor, which a concrete subclass calls with
 * the views it has mapped from the tree.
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
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;

public abstract class CourseActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  protected CourseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivRightImg, LinearLayout llBg, RecyclerView rv,
      TextView tvRightText, TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivRightImg = ivRightImg;
    this.llBg = llBg;
    this.rv = rv;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container.
   */
  @NonNull
  public static CourseActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseActivityBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseActivityBinding>inflateInternal(inflater, R.layout.course_activity, null, false, component);
  }

  /**
   * attachToRoot decides whether the new tree is added to root at once; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static CourseActivityBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseActivityBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseActivityBinding>inflateInternal(inflater, R.layout.course_activity, root, attachToRoot, component);
  }

  /**
   * Treats the view as the root of an already inflated course_activity tree; the cast in
   * bindViewWithComponent assumes it came from that layout.
   */
  public static CourseActivityBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseActivityBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (CourseActivityBinding)bind(component, view, R.layout.course_activity);
  }
}
