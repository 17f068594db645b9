/*
 * Ties nine StoreDetailsActivity fields to views in its layout, one id each, and clears them again
 * in unbind(). Field names here differ from the ids; for example, mIvLeftBtn is found by
 * R.id.iv_left_btn. Renaming an id means changing the id argument, not the field.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.DefaultLayout;

/**
 * Binds StoreDetailsActivity's view fields to views found under one root view, and clears those
 * fields again on unbind.
 */
public class StoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); after that, a second unbind() throws.
   */
  private StoreDetailsActivity target;

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    // Needs setContentView to have run, since the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target, View source) {
    this.target = target;

    // The quoted text only labels the error raised when iv_left_btn is missing or is not an
    // ImageView.
    target.mIvLeftBtn = Utils.findRequiredViewAsType(source, R.id.iv_left_btn, "field 'mIvLeftBtn'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'mTvLogistics'", TextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTvService'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view at view_defalut must be a DefaultLayout or a subclass of it for this cast to pass.
    target.mViewDefalut = Utils.findRequiredViewAsType(source, R.id.view_defalut, "field 'mViewDefalut'", DefaultLayout.class);
    target.ryTop = Utils.findRequiredViewAsType(source, R.id.ry_top, "field 'ryTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvLeftBtn = null;
    target.mIvLogo = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvLogistics = null;
    target.mTvService = null;
    target.recyclerView = null;
    target.mViewDefalut = null;
    target.ryTop = null;
  }
}
