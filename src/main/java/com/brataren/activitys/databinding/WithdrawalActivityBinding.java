/*
 * Holds typed references to the views of the withdrawal_activity layout and offers static entry
 * points that inflate or bind that layout. The inflateView overloads without a component argument
 * add DataBindingUtil's default component and forward to the deprecated overloads. Only those
 * deprecated overloads name R.layout.withdrawal_activity when calling inflateInternal, and
 * bindView takes the same route through bind. A subclass finds each view and passes it to the
 * protected constructor, which stores it in a final field, so the fields are set once and never
 * reassigned.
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

/**
 * Abstract because WithdrawalActivityBindingImpl supplies the view lookup and the rebinding;
 * callers obtain instances only through the static methods below.
 */
public abstract class WithdrawalActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMoney;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ivBindAl;

  @NonNull
  public final ImageView ivBindWx;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llAutoTiXian;

  @NonNull
  public final LinearLayout llBindAl;

  @NonNull
  public final LinearLayout llBindWx;

  @NonNull
  public final LinearLayout alipayShowLayout;

  @NonNull
  public final LinearLayout llBindwxShow;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView autoTitleText;

  @NonNull
  public final TextView bindAlipayText;

  @NonNull
  public final TextView tvBindWx;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvBtnAll;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNobindal;

  @NonNull
  public final TextView tvNobindwx;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatName;

  /**
   * The subclass passes each view already cast, in exactly this parameter order, and
   * _localFieldCount tells ViewDataBinding how many observable fields to track;
   * WithdrawalActivityBindingImpl passes 0. Neighbouring parameters share types, so reordering
   * them would still compile but store views in the wrong fields.
   */
  protected WithdrawalActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMoney, ImageView backIcon, ImageView ivBindAl, ImageView ivBindWx,
      ImageView ivRightImg, ImageView ivSwitch, LinearLayout llAutoTiXian, LinearLayout llBindAl,
      LinearLayout llBindWx, LinearLayout alipayShowLayout, LinearLayout llBindwxShow,
      LinearLayout rootLayout, TextView autoTitleText, TextView bindAlipayText, TextView tvBindWx,
      TextView tvBtn, TextView tvBtnAll, TextView tvBtnConfirm, TextView tvName,
      TextView tvNobindal, TextView tvNobindwx, TextView tvRightText, TextView tvTip,
      TextView tvTitle, TextView tvWechatName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMoney = etMoney;
    this.backIcon = backIcon;
    this.ivBindAl = ivBindAl;
    this.ivBindWx = ivBindWx;
    this.ivRightImg = ivRightImg;
    this.ivSwitch = ivSwitch;
    this.llAutoTiXian = llAutoTiXian;
    this.llBindAl = llBindAl;
    this.llBindWx = llBindWx;
    this.alipayShowLayout = alipayShowLayout;
    this.llBindwxShow = llBindwxShow;
    // rootLayout receives the layout's root view, which WithdrawalActivityBindingImpl reads from
    // slot 0 of its bindings array.
    this.rootLayout = rootLayout;
    this.autoTitleText = autoTitleText;
    this.bindAlipayText = bindAlipayText;
    this.tvBindWx = tvBindWx;
    this.tvBtn = tvBtn;
    this.tvBtnAll = tvBtnAll;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvName = tvName;
    this.tvNobindal = tvNobindal;
    this.tvNobindwx = tvNobindwx;
    this.tvRightText = tvRightText;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvWechatName = tvWechatName;
  }

  @NonNull
  public static WithdrawalActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes no parent, so the inflated root is not
    // attached and its layout params are not resolved against a parent.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WithdrawalActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WithdrawalActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is named here, in the other deprecated inflateView and in bindView(view,
    // component); pointing this class at another layout means changing all three.
    return ViewDataBinding.<WithdrawalActivityBinding>inflateInternal(inflater, R.layout.withdrawal_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WithdrawalActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WithdrawalActivityBinding>inflateInternal(inflater, R.layout.withdrawal_activity, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static WithdrawalActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WithdrawalActivityBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (WithdrawalActivityBinding)bind(component, view, R.layout.withdrawal_activity);
  }
}
