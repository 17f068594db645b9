/*
 * Binds HuafeiActivity's views: the constructor looks up each id in the given source view and
 * assigns the result to the matching package-visible field, and unbind clears those fields again.
 * The activity's code reads these fields, so binding must run before initData.
 */
package com.brataren.activitys.zhemaiActivitys;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class HuafeiActivity_ViewBinding<T extends HuafeiActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so the layout must contain every id with a view of the
   * stated class.
   */
  public HuafeiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.tv_dikou = Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tv_dikou'", TextView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_chongzhi = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi, "field 'll_chongzhi'", LinearLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.view_charge = Utils.findRequiredView(source, R.id.view_charge, "field 'view_charge'");
    target.tv_title_yingyuan = Utils.findRequiredViewAsType(source, R.id.tv_title_yingyuan, "field 'tv_title_yingyuan'", TextView.class);
    target.view_history = Utils.findRequiredView(source, R.id.view_history, "field 'view_history'");
    target.tv_my_mobile = Utils.findRequiredViewAsType(source, R.id.tv_my_mobile, "field 'tv_my_mobile'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.ll_rule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'll_rule'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.rv_history = null;
    target.tv_dikou = null;
    target.ll_no_data = null;
    target.ll_chongzhi = null;
    target.ll_history = null;
    target.view_charge = null;
    target.tv_title_yingyuan = null;
    target.view_history = null;
    target.tv_my_mobile = null;
    target.tv_pay = null;
    target.iv_delete = null;
    target.ed_phone = null;
    target.tv_adress = null;
    target.tv_rule = null;
    target.ll_rule = null;

    // Dropping the target reference lets the activity and its views be released after unbinding.
    this.target = null;
  }
}
