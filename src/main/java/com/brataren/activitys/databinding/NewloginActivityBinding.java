/*
 * Declares the typed views of R.layout.newlogin_activity, such as a phone input, back, select and
 * four icon images, the container and several text views. The inflateView and inflateViewInto
 * methods create the view tree through ViewDataBinding.inflateInternal, and bindView binds to an
 * existing tree through ViewDataBinding.bind. The overloads without a component argument use
 * DataBindingUtil's default component. A concrete subclass maps the views and passes them to the
 * protected constructor in parameter order.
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

public abstract class NewloginActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView alIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView dyIcon;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView tbIcon;

  @NonNull
  public final ImageView wxIcon;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView showText;

  @NonNull
  public final TextView thirdLoginText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Fifteen views come in a fixed order, grouped by type: EditText, seven ImageViews, a
   * LinearLayout, then six TextViews. A subclass must keep this order, or same-typed fields end up
   * holding the wrong views.
   */
  protected NewloginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phoneInput, ImageView alIcon, ImageView backIcon, ImageView dyIcon,
      ImageView rightImage, ImageView selectIcon, ImageView tbIcon, ImageView wxIcon,
      LinearLayout viewLayout, TextView getCodeText, TextView rightText, TextView showText,
      TextView thirdLoginText, TextView tipText, TextView titleText) {
    // The superclass records the component, root and local field count before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.alIcon = alIcon;
    this.backIcon = backIcon;
    this.dyIcon = dyIcon;
    this.rightImage = rightImage;
    this.selectIcon = selectIcon;
    this.tbIcon = tbIcon;
    this.wxIcon = wxIcon;
    this.viewLayout = viewLayout;
    this.getCodeText = getCodeText;
    this.rightText = rightText;
    this.showText = showText;
    this.thirdLoginText = thirdLoginText;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @NonNull
  public static NewloginActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewloginActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false gives a detached root that the caller adds to a
    // hierarchy.
    return (NewloginActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.newlogin_activity, null,
        false, bindingComponent);
  }

  @NonNull
  public static NewloginActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewInto(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewloginActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root supplies layout parameters, and the view is attached to it only when attachToRoot is
    // true.
    return (NewloginActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.newlogin_activity, root,
        attachToRoot, bindingComponent);
  }

  public static NewloginActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewloginActivityBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing newlogin_activity view rather than inflating one.
    return (NewloginActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.newlogin_activity);
  }
}
