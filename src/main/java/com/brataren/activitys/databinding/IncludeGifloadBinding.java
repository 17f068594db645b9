/*
 * Exposes the single GifView of the include_gifload layout and provides static methods to inflate
 * that layout or bind an existing tree, with or without an explicit component. The gifView field
 * is set once in the protected constructor by a concrete subclass. CashbackActivityBindingImpl
 * holds an instance of this type as its gifLayout child.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.GifView;

public abstract class IncludeGifloadBinding extends ViewDataBinding {
  @NonNull
  public final GifView gifView;

  /**
   * _localFieldCount goes straight to the base class, which sizes its observer table from it;
   * IncludeGifloadBindingImpl passes 0.
   */
  protected IncludeGifloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifView gifView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifView = gifView;
  }

  @NonNull
  public static IncludeGifloadBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeGifloadBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation, with a null parent and attachToRoot false, so the caller decides where
    // the root view goes.
    return ViewDataBinding.<IncludeGifloadBinding>inflateInternal(inflater, R.layout.include_gifload, null, false, component);
  }

  @NonNull
  public static IncludeGifloadBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeGifloadBinding inflateViewAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeGifloadBinding>inflateInternal(inflater, R.layout.include_gifload, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated include_gifload root using the default component; the cast in
   * bindViewWithComponent assumes that layout.
   */
  public static IncludeGifloadBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeGifloadBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (IncludeGifloadBinding)bind(component, view, R.layout.include_gifload);
  }
}
