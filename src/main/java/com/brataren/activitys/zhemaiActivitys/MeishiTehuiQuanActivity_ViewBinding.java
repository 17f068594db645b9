/*
 * Fills ten view fields of a MeishiTehuiQuanActivity from a root view and empties them again. The
 * constructor looks up each view by id and casts it to the field's type. unbind() sets each of
 * those fields back to null and drops the activity, so the binding can be undone only once.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * The views of MeishiTehuiQuanActivity by their ids, as ButterKnife's processor writes them for @BindView fields.
 */
public class MeishiTehuiQuanActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; a second unbind() finds it null and throws.
   */
  private MeishiTehuiQuanActivity target;

  @UiThread
  public MeishiTehuiQuanActivity_ViewBinding(MeishiTehuiQuanActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeishiTehuiQuanActivity_ViewBinding(MeishiTehuiQuanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name goes into that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tv_txt'", TextView.class);
    target.tv_dikou = Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tv_dikou'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_dikou = Utils.findRequiredViewAsType(source, R.id.rl_dikou, "field 'rl_dikou'", LinearLayout.class);
    target.tv_max_num = Utils.findRequiredViewAsType(source, R.id.tv_max_num, "field 'tv_max_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeishiTehuiQuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity after this
    // call.
    this.target = null;

    target.tv_title = null;
    target.rv_menu = null;
    target.rv = null;
    target.tv_pay = null;
    target.tv_txt = null;
    target.tv_dikou = null;
    target.tv_num = null;
    target.tv_time = null;
    target.rl_dikou = null;
    target.tv_max_num = null;
  }
}
