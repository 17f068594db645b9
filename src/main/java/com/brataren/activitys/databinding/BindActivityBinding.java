/*
 * Exposes the views of the bind_activity layout, including phone, code and invitation inputs, as
 * typed final fields. Each inflate and bind overload reaches ViewDataBinding with
 * R.layout.bind_activity, which builds the concrete subclass and passes the matched views to the
 * protected constructor. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that accept one.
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

public abstract class BindActivityBinding extends ViewDataBinding {
  /**
   * The EditText fields etCode, etInvitation and etPhone take input, while each matching Show
   * TextView is a separate view.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etInvitation;

  @NonNull
  public final EditText etPhone;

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
  public final TextView tvInvitationShow;

  @NonNull
  public final TextView tvLgYuyin;

  @NonNull
  public final TextView tvPhoneShow;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments come in the same order as the fields; since many share a type, swapping two of them
   * would still compile but wire the wrong view.
   */
  protected BindActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etInvitation, EditText etPhone, ImageView ivBack,
      ImageView ivRightImg, LinearLayout lyLgYuyin, TextView tvBtn, TextView tvCodeShow,
      TextView tvGetCode, TextView tvInvitationShow, TextView tvLgYuyin, TextView tvPhoneShow,
      TextView tvRightText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etInvitation = etInvitation;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivRightImg = ivRightImg;
    this.lyLgYuyin = lyLgYuyin;
    this.tvBtn = tvBtn;
    this.tvCodeShow = tvCodeShow;
    this.tvGetCode = tvGetCode;
    this.tvInvitationShow = tvInvitationShow;
    this.tvLgYuyin = tvLgYuyin;
    this.tvPhoneShow = tvPhoneShow;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached and has no parent layout
    // parameters until placed.
    return ViewDataBinding.<BindActivityBinding>inflateInternal(inflater, R.layout.bind_activity, null, false, component);
  }

  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new root to root; false uses root only for layout parameters.
    return ViewDataBinding.<BindActivityBinding>inflateInternal(inflater, R.layout.bind_activity, root, attachToRoot, component);
  }

  /**
   * Same as bind(view, DataBindingUtil.getDefaultComponent()).
   */
  public static BindActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing bind_activity view tree instead of inflating a new one; the cast holds
    // because the layout id selects this binding type.
    return (BindActivityBinding)bind(component, view, R.layout.bind_activity);
  }
}
