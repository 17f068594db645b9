/*
 * Declares the typed views of R.layout.newhy2_activity: an image, a container, a list, two text
 * views and a ConditionVideoView. inflateView creates a detached tree, inflateViewInto inflates
 * under a given parent, and bindView wraps a view that already exists. Each overload without a
 * component argument resolves DataBindingUtil's default component and delegates to the deprecated
 * overload that takes it explicitly. The concrete subclass that maps the views and passes them to
 * the protected constructor is generated elsewhere.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.ConditionVideoView;

public abstract class Newhy2ActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fmIcon;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final ConditionVideoView videoView;

  /**
   * The subclass passes each view in this fixed parameter order, so reordering the parameters
   * would assign views to the wrong fields without any error wherever the types match.
   */
  protected Newhy2ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fmIcon, LinearLayout moreLayout, RecyclerView recyclerView, TextView button,
      TextView moreText, ConditionVideoView videoView) {
    // The superclass stores the component, root and field count before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.fmIcon = fmIcon;
    this.moreLayout = moreLayout;
    this.recyclerView = recyclerView;
    this.button = button;
    this.moreText = moreText;
    this.videoView = videoView;
  }

  @NonNull
  public static Newhy2ActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Newhy2ActivityBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach, so layout parameters from a parent are not
    // applied.
    return (Newhy2ActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.newhy2_activity, null,
        false, bindingComponent);
  }

  @NonNull
  public static Newhy2ActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewInto(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Newhy2ActivityBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // A non-null root is used for layout parameters; the new view is added to it only when
    // attachToRoot is true.
    return (Newhy2ActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.newhy2_activity, root,
        attachToRoot, bindingComponent);
  }

  public static Newhy2ActivityBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Newhy2ActivityBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from newhy2_activity without inflating a new one.
    return (Newhy2ActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.newhy2_activity);
  }
}
