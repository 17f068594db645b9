/*
 * Exposes the views of the bind_2activity layout as typed final fields, so screen code reaches
 * them without findViewById. Every inflate and bind overload ends in ViewDataBinding, which
 * creates the concrete subclass for R.layout.bind_2activity and hands the found views to the
 * protected constructor. The overloads without a component fill in DataBindingUtil's default one
 * and delegate to the deprecated forms that take it explicitly.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public abstract class Bind2activityBinding extends ViewDataBinding {
  /**
   * Field names follow the view ids in bind_2activity, turned into camel case.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final LinearLayout lyLgYuyin;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCodeShow;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLgYuyin;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view exactly once in a final field, and passes _localFieldCount straight to
   * ViewDataBinding.
   */
  protected Bind2activityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, ImageView ivBack, ImageView ivRightImg, LinearLayout lyLgYuyin,
      TextView tvBtn, TextView tvCodeShow, TextView tvGetCode, TextView tvLgYuyin,
      TextView tvRightText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.ivBack = ivBack;
    this.ivRightImg = ivRightImg;
    this.lyLgYuyin = lyLgYuyin;
    this.tvBtn = tvBtn;
    this.tvCodeShow = tvCodeShow;
    this.tvGetCode = tvGetCode;
    this.tvLgYuyin = tvLgYuyin;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static Bind2activityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bind2activityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view that the caller must place,
    // for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<Bind2activityBinding>inflateInternal(inflater, R.layout.bind_2activity, null, false, component);
  }

  @NonNull
  public static Bind2activityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bind2activityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<Bind2activityBinding>inflateInternal(inflater, R.layout.bind_2activity, root, attachToRoot, component);
  }

  public static Bind2activityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Bind2activityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the child views of an already inflated bind_2activity tree rather than inflating
    // new ones.
    return (Bind2activityBinding)bind(component, view, R.layout.bind_2activity);
  }
}
