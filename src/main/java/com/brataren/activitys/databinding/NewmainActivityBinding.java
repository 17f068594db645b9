/*
 * Holds typed references to the views of the newmain_activity layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every inflate and
 * bind overload forwards to an overload that takes a binding component, using DataBindingUtil's
 * default when none is given, and ends in ViewDataBinding. The final fields are filled through the
 * protected constructor.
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

import com.brataren.activitys.R;

/**
 * NewmainActivityBindingImpl, in this document, is a concrete subclass that finds these views in
 * the inflated tree and passes them to the constructor.
 */
public abstract class NewmainActivityBinding extends ViewDataBinding {
  /**
   * bottomLayout is the LinearLayout with id bottom, which is slot 2 in the implementation's
   * bindings array.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout fragmentRootLayout;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final ImageView meImage;

  @NonNull
  public final ImageView chaojifanImage;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView regressionImage;

  @NonNull
  public final ImageView shoppingCartImage;

  @NonNull
  public final ImageView doubleRegressionImage;

  /**
   * rootLayout is the layout's root view itself, taken from slot 0 rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * firstView, secondView and thirdView are the plain views with ids p1, p2 and p3.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final RelativeLayout guideLayout;

  @NonNull
  public final TextView btnText;

  /**
   * regressionView holds the view with id v_regression; regressionImage and doubleRegressionImage
   * hold iv_regression and ivv_regression.
   */
  @NonNull
  public final View regressionView;

  /**
   * The parameter order must match the casts in NewmainActivityBindingImpl, which reads fixed
   * slots of its bindings array in this exact sequence. Many neighbouring parameters share a type,
   * so a swap would still compile but bind the wrong view.
   */
  protected NewmainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, LinearLayout fragmentRootLayout, ImageView homeImage,
      ImageView meImage, ImageView chaojifanImage, ImageView picImage, ImageView regressionImage,
      ImageView shoppingCartImage, ImageView doubleRegressionImage, RelativeLayout rootLayout,
      View firstView, View secondView, View thirdView, RelativeLayout guideLayout,
      TextView btnText, View regressionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.homeImage = homeImage;
    this.meImage = meImage;
    this.chaojifanImage = chaojifanImage;
    this.picImage = picImage;
    this.regressionImage = regressionImage;
    this.shoppingCartImage = shoppingCartImage;
    this.doubleRegressionImage = doubleRegressionImage;
    this.rootLayout = rootLayout;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.guideLayout = guideLayout;
    this.btnText = btnText;
    this.regressionView = regressionView;
  }

  /**
   * Goes through the two-argument overload, which passes a null root and attachToRoot false, so
   * the returned root view is not yet in any hierarchy.
   */
  @NonNull
  public static NewmainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters, and it becomes the parent only when attachToRoot is true; the
   * default binding component is used.
   */
  @NonNull
  public static NewmainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method, which hands the newmain_activity
   * layout id to ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static NewmainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewmainActivityBinding>inflateInternal(inflater, R.layout.newmain_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NewmainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewmainActivityBinding>inflateInternal(inflater, R.layout.newmain_activity, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from newmain_activity instead of inflating a new one,
   * using the default component.
   */
  public static NewmainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
   */
  @Deprecated
  public static NewmainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewmainActivityBinding)bind(component, view, R.layout.newmain_activity);
  }
}
