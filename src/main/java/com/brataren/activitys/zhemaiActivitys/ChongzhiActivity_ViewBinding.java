/*
 * Fills ChongzhiActivity's eight view fields (logo, text labels, two lists and the account input)
 * from ids under one root, and clears them in unbind(). The one-argument constructor searches the
 * whole window, and unbind() may run only once.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * The views of ChongzhiActivity by their ids, as ButterKnife's processor writes them for @BindView fields.
 */
public class ChongzhiActivity_ViewBinding implements Unbinder {
  private ChongzhiActivity target;

  @UiThread
  public ChongzhiActivity_ViewBinding(ChongzhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChongzhiActivity_ViewBinding(ChongzhiActivity target, View source) {
    // The target is stored first so that unbind() later clears the fields of this same instance.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // string names the field in that error message.
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_dikou = Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tv_dikou'", TextView.class);
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tv_txt'", TextView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.tv_txt_box = Utils.findRequiredViewAsType(source, R.id.tv_txt_box, "field 'tv_txt_box'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChongzhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes any later unbind() call throw at the check
    // above.
    this.target = null;

    target.iv_logo = null;
    target.tv_dikou = null;
    target.tv_txt = null;
    target.rv_type = null;
    target.rv = null;
    target.tv_title = null;
    target.et_account = null;
    target.tv_txt_box = null;
  }
}
