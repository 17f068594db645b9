/*
 * Binds eleven views of a ZhuanQianFragment's layout to fields of that fragment and later clears
 * them. The constructor looks up each id under the given root view and assigns the result to the
 * matching field. unbind() must come after construction and may run only once per instance; it
 * sets all eleven fields back to null.
 */
package com.brataren.activitys.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class ZhuanQianFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private ZhuanQianFragment target;

  @UiThread
  public ZhuanQianFragment_ViewBinding(ZhuanQianFragment target, View source) {
    this.target = target;

    // Each lookup is required. Butterknife's Utils.findRequiredViewAsType throws if the id is
    // missing under source or the view is not of the given class, and names the field in the
    // message.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_bi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tv_bi'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tv_txt'", TextView.class);
    target.tv_tixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
    target.rv_step = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'rv_step'", RecyclerView.class);
    target.tv_ad_video = Utils.findRequiredViewAsType(source, R.id.tv_ad_video, "field 'tv_ad_video'", TextView.class);
    target.tv_step_end = Utils.findRequiredViewAsType(source, R.id.tv_step_end, "field 'tv_step_end'", TextView.class);
    target.iv_step_end = Utils.findRequiredViewAsType(source, R.id.iv_step_end, "field 'iv_step_end'", ImageView.class);
    target.tv_next_jinbi = Utils.findRequiredViewAsType(source, R.id.tv_next_jinbi, "field 'tv_next_jinbi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanQianFragment target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_des = null;
    target.tv_bi = null;
    target.tv_money = null;
    target.ll_loading = null;
    target.tv_txt = null;
    target.tv_tixian = null;
    target.rv_step = null;
    target.tv_ad_video = null;
    target.tv_step_end = null;
    target.iv_step_end = null;
    target.tv_next_jinbi = null;
  }
}
