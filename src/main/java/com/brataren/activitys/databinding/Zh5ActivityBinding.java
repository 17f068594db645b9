/*
 * Holds an FWebview, two ImageViews and two TextViews from the zh5_activity layout, and provides
 * static methods that inflate or bind it. Non-deprecated overloads add DataBindingUtil's default
 * component and delegate to deprecated ones, which pass R.layout.zh5_activity to inflateInternal
 * or bind. The protected constructor keeps each view that a subclass passes in a final field.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.FWebview;

public abstract class Zh5ActivityBinding extends ViewDataBinding {
  @NonNull
  public final FWebview webView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView titleText;

  /**
   * tvRightText and titleText are both TextViews, and backIcon and ivRightImg are both ImageViews,
   * so a subclass that swapped arguments would still compile but store the wrong views.
   */
  protected Zh5ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FWebview webView, ImageView backIcon, ImageView ivRightImg, TextView tvRightText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.backIcon = backIcon;
    this.ivRightImg = ivRightImg;
    this.tvRightText = tvRightText;
    this.titleText = titleText;
  }

  @NonNull
  public static Zh5ActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which leaves the inflated root unattached.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Zh5ActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Zh5ActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Zh5ActivityBinding>inflateInternal(inflater, R.layout.zh5_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static Zh5ActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned binding's root has no parent.
    return ViewDataBinding.<Zh5ActivityBinding>inflateInternal(inflater, R.layout.zh5_activity, null, false, component);
  }

  public static Zh5ActivityBinding bindView(@NonNull View view) {
    // Wraps an already inflated view tree using the default component instead of inflating a new
    // one.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Zh5ActivityBinding bindView(@NonNull View view, @Nullable Object component) {
    return (Zh5ActivityBinding)bind(component, view, R.layout.zh5_activity);
  }
}
