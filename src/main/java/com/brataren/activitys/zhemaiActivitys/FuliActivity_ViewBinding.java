/*
 * Binds ten views from a layout into fields of FuliActivity, and later clears them. The
 * constructor finds each id under a root view and casts it to the field's type. unbind nulls the
 * same fields. The binding must exist before unbind runs, and unbind succeeds only once.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class FuliActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets this to null, which makes a repeated unbind throw.
   */
  private FuliActivity target;

  @UiThread
  public FuliActivity_ViewBinding(FuliActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuliActivity_ViewBinding(FuliActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or is not of the expected class, with
    // the quoted field name in the message, so a layout missing any of these ids fails
    // construction.
    target.tv_get_money = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    target.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
    target.iv_tixian = Utils.findRequiredViewAsType(source, R.id.iv_tixian, "field 'iv_tixian'", ImageView.class);
    target.ll_step_box = Utils.findRequiredViewAsType(source, R.id.ll_step_box, "field 'll_step_box'", LinearLayout.class);
    target.ll_rule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'll_rule'", LinearLayout.class);
    target.tv_hongbao = Utils.findRequiredViewAsType(source, R.id.tv_hongbao, "field 'tv_hongbao'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_txt1, "field 'tv_txt1'", TextView.class);
    target.tv_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_txt2, "field 'tv_txt2'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a second call.
    this.target = null;

    target.tv_get_money = null;
    target.tv_day_num = null;
    target.iv_tixian = null;
    target.ll_step_box = null;
    target.ll_rule = null;
    target.tv_hongbao = null;
    target.tv_money = null;
    target.tv_txt1 = null;
    target.tv_txt2 = null;
    target.tv_rule = null;
  }
}
