/*
 * Holds typed references to nine views of the verification_activity layout, including a
 * VerificationInputView from the app's own view package, and offers static factories that inflate
 * that layout or attach to an existing view. All overloads use DataBindingUtil's default binding
 * component when none is given. They end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the verification_activity id, and a subclass must fill the final
 * fields through the protected constructor.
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

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.VerificationInputView;

public abstract class VerificationActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  /**
   * Typed as VerificationInputView rather than a plain View, so callers reach its own methods
   * without a cast.
   */
  @NonNull
  public final VerificationInputView inputView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final TextView kfText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the views in parameter order. The four TextView parameters sit side by side, so a
   * subclass that swaps two still compiles but binds the wrong view.
   */
  protected VerificationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, VerificationInputView inputView, ImageView rightImage,
      LinearLayout viewLayout, TextView getCodeText, TextView kfText, TextView phoneText,
      TextView rightText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.inputView = inputView;
    this.rightImage = rightImage;
    this.viewLayout = viewLayout;
    this.getCodeText = getCodeText;
    this.kfText = kfText;
    this.phoneText = phoneText;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  /**
   * Inflates through the two-argument overload with no parent and attachToRoot false, so the
   * returned root is not in any hierarchy yet.
   */
  @NonNull
  public static VerificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout parameters, and it becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static VerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads pass the verification_activity layout id to
   * ViewDataBinding.inflateInternal; the other inflate overloads reach them with the default
   * component.
   */
  @Deprecated
  @NonNull
  public static VerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VerificationActivityBinding>inflateInternal(inflater, R.layout.verification_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VerificationActivityBinding>inflateInternal(inflater, R.layout.verification_activity, null, false, component);
  }

  /**
   * Attaches to a view already inflated from verification_activity, using the default component.
   */
  public static VerificationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
   */
  @Deprecated
  public static VerificationActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (VerificationActivityBinding)bind(component, view, R.layout.verification_activity);
  }
}
