/*
 * Binds Login2Activity's login views: the constructor finds each required id in the source view
 * and assigns the typed view to the activity's matching field. unbind nulls the same fields and
 * the stored target, and may run only once. The private layout and image fields of the activity
 * are not part of this binding.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class Login2Activity_ViewBinding<T extends Login2Activity> implements Unbinder {
  protected T target;

  /**
   * Each id must be present in the layout with the stated view class, or binding fails for that
   * field.
   */
  public Login2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_btn_account = Utils.findRequiredViewAsType(source, R.id.tv_btn_account, "field 'tv_btn_account'", TextView.class);
    target.tv_btn_phone = Utils.findRequiredViewAsType(source, R.id.tv_btn_phone, "field 'tv_btn_phone'", TextView.class);
    target.tv_btn_yzm = Utils.findRequiredViewAsType(source, R.id.tv_btn_yzm, "field 'tv_btn_yzm'", TextView.class);
    target.tv_btn_login = Utils.findRequiredViewAsType(source, R.id.tv_btn_login, "field 'tv_btn_login'", TextView.class);
    target.tv_lg_yuyin = Utils.findRequiredViewAsType(source, R.id.tv_lg_yuyin, "field 'tv_lg_yuyin'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'ed_pwd'", EditText.class);
    target.ed_yzm = Utils.findRequiredViewAsType(source, R.id.ed_yzm, "field 'ed_yzm'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_btn_account = null;
    target.tv_btn_phone = null;
    target.tv_btn_yzm = null;
    target.tv_btn_login = null;
    target.tv_lg_yuyin = null;
    target.ed_phone = null;
    target.ed_pwd = null;
    target.ed_yzm = null;

    this.target = null;
  }
}
