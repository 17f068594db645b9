/*
 * Declares the typed views of R.layout.newhy_activity: eight numbered image views, each with a
 * matching numbered LinearLayout, plus a background image and a button text view. Static factories
 * either inflate the layout, detached or under a parent, or bind an existing view. The overloads
 * without a component argument supply DataBindingUtil's default component and call the deprecated
 * overloads, which do the inflating or binding through ViewDataBinding. A concrete subclass passes
 * the mapped views into the protected constructor.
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

public abstract class NewhyActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon01;

  @NonNull
  public final ImageView icon02;

  @NonNull
  public final ImageView icon03;

  @NonNull
  public final ImageView icon04;

  @NonNull
  public final ImageView icon05;

  @NonNull
  public final ImageView icon06;

  @NonNull
  public final ImageView icon07;

  @NonNull
  public final ImageView icon08;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final LinearLayout layout01;

  @NonNull
  public final LinearLayout layout02;

  @NonNull
  public final LinearLayout layout03;

  @NonNull
  public final LinearLayout layout04;

  @NonNull
  public final LinearLayout layout05;

  @NonNull
  public final LinearLayout layout06;

  @NonNull
  public final LinearLayout layout07;

  @NonNull
  public final LinearLayout layout08;

  @NonNull
  public final TextView button;

  /**
   * The eighteen views arrive in a fixed order: icon01 to icon08, iconBackground, layout01 to
   * layout08, then button. Because most neighbouring parameters share a type, a subclass that
   * passes them in the wrong order still compiles but assigns the wrong views.
   */
  protected NewhyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon01, ImageView icon02, ImageView icon03, ImageView icon04, ImageView icon05,
      ImageView icon06, ImageView icon07, ImageView icon08, ImageView iconBackground,
      LinearLayout layout01, LinearLayout layout02, LinearLayout layout03, LinearLayout layout04,
      LinearLayout layout05, LinearLayout layout06, LinearLayout layout07, LinearLayout layout08,
      TextView button) {
    // The superclass is given the component, root and local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon01 = icon01;
    this.icon02 = icon02;
    this.icon03 = icon03;
    this.icon04 = icon04;
    this.icon05 = icon05;
    this.icon06 = icon06;
    this.icon07 = icon07;
    this.icon08 = icon08;
    this.iconBackground = iconBackground;
    this.layout01 = layout01;
    this.layout02 = layout02;
    this.layout03 = layout03;
    this.layout04 = layout04;
    this.layout05 = layout05;
    this.layout06 = layout06;
    this.layout07 = layout07;
    this.layout08 = layout08;
    this.button = button;
  }

  @NonNull
  public static NewhyActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which may be null when none has
    // been set.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewhyActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null as the parent and false for attachToRoot returns a detached root view.
    return (NewhyActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.newhy_activity, null,
        false, bindingComponent);
  }

  @NonNull
  public static NewhyActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calls the four-argument overload with the default component, so both paths end in the same
    // inflateInternal call.
    return inflateViewInto(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewhyActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The new view is added to root only when attachToRoot is true; otherwise root only supplies
    // layout parameters.
    return (NewhyActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.newhy_activity, root,
        attachToRoot, bindingComponent);
  }

  public static NewhyActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewhyActivityBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated newhy_activity view instead of creating a new one.
    return (NewhyActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.newhy_activity);
  }
}
