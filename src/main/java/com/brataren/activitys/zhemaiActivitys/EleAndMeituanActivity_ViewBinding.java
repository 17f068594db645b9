/*
 * Binds fifteen views from a layout into fields of EleAndMeituanActivity, and later clears them.
 * The constructor looks up each id under a root view and casts it to the field's type. unbind
 * nulls the same fields so the activity stops holding references to those views. A binding must be
 * constructed before unbind runs, and unbind may succeed only once per instance.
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

public class EleAndMeituanActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written here; unbind sets this to null, which is also how a repeated
   * unbind is detected.
   */
  private EleAndMeituanActivity target;

  @UiThread
  public EleAndMeituanActivity_ViewBinding(EleAndMeituanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EleAndMeituanActivity_ViewBinding(EleAndMeituanActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent under source, or the view is not of the given
    // class, this throws with the quoted field name in the message. A layout missing any of these
    // ids therefore fails construction.
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_step1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tv_step1'", TextView.class);
    target.tv_step2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tv_step2'", TextView.class);
    target.tv_step3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tv_step3'", TextView.class);
    target.tv_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_txt1, "field 'tv_txt1'", TextView.class);
    target.tv_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_txt2, "field 'tv_txt2'", TextView.class);
    target.tv_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_txt3, "field 'tv_txt3'", TextView.class);
    target.tv_txt4 = Utils.findRequiredViewAsType(source, R.id.tv_txt4, "field 'tv_txt4'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_get_fan = Utils.findRequiredViewAsType(source, R.id.ll_get_fan, "field 'll_get_fan'", LinearLayout.class);
    target.ll_get_step = Utils.findRequiredViewAsType(source, R.id.ll_get_step, "field 'll_get_step'", LinearLayout.class);
    target.tv_tip_title = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tv_tip_title'", TextView.class);
    target.tv_btn_1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'tv_btn_1'", TextView.class);
    target.tv_btn_2 = Utils.findRequiredViewAsType(source, R.id.tv_btn_2, "field 'tv_btn_2'", TextView.class);
    target.tv_btn_3 = Utils.findRequiredViewAsType(source, R.id.tv_btn_3, "field 'tv_btn_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EleAndMeituanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference before the fields means a second unbind throws instead of repeating
    // the work.
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object itself lives
    // on.
    target.iv_logo = null;
    target.tv_step1 = null;
    target.tv_step2 = null;
    target.tv_step3 = null;
    target.tv_txt1 = null;
    target.tv_txt2 = null;
    target.tv_txt3 = null;
    target.tv_txt4 = null;
    target.tv_title = null;
    target.ll_get_fan = null;
    target.ll_get_step = null;
    target.tv_tip_title = null;
    target.tv_btn_1 = null;
    target.tv_btn_2 = null;
    target.tv_btn_3 = null;
  }
}
