/*
 * Holds typed references to the views of the yhq_activity layout, including a ViewPager, and
 * exposes static methods that inflate or bind that layout. The overloads without a component
 * argument add DataBindingUtil's default component and forward to deprecated overloads, which pass
 * R.layout.yhq_activity to inflateInternal or bind. A subclass supplies the views to the protected
 * constructor, which keeps each one in a final field.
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
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;

public abstract class YhqActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ivIndex1;

  @NonNull
  public final ImageView ivIndex2;

  @NonNull
  public final LinearLayout tab1Layout;

  @NonNull
  public final LinearLayout llTab2;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView name2Text;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager pager;

  /**
   * Argument order must match what the subclass passes. Views that share a type, such as ivIndex1
   * and ivIndex2, would swap silently if the parameters were reordered.
   */
  protected YhqActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView ivIndex1, ImageView ivIndex2, LinearLayout tab1Layout,
      LinearLayout llTab2, TextView tvName1, TextView name2Text, TextView tvRightText,
      TextView tvTitle, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.ivIndex1 = ivIndex1;
    this.ivIndex2 = ivIndex2;
    this.tab1Layout = tab1Layout;
    this.llTab2 = llTab2;
    this.tvName1 = tvName1;
    this.name2Text = name2Text;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.pager = pager;
  }

  @NonNull
  public static YhqActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the returned binding's root is not attached to any parent.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YhqActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent only supplies layout params for the
    // inflated root and does not receive it as a child.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YhqActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<YhqActivityBinding>inflateInternal(inflater, R.layout.yhq_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static YhqActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<YhqActivityBinding>inflateInternal(inflater, R.layout.yhq_activity, null, false, component);
  }

  public static YhqActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YhqActivityBinding bindView(@NonNull View view, @Nullable Object component) {
    // Casts the result of bind, which is typed as ViewDataBinding.
    return (YhqActivityBinding)bind(component, view, R.layout.yhq_activity);
  }
}
