package com.brataren.activitys.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

/**
 * The views of DefaultLayout by their ids, as ButterKnife's processor writes them for @BindView fields.
 */
public class DefaultLayout_ViewBinding implements Unbinder {
  private DefaultLayout target;

  @UiThread
  public DefaultLayout_ViewBinding(DefaultLayout target) {
    this(target, target);
  }

  @UiThread
  public DefaultLayout_ViewBinding(DefaultLayout target, View source) {
    this.target = target;

    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.lyDefault = Utils.findRequiredViewAsType(source, R.id.ly_default, "field 'lyDefault'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDefault = null;
    target.btnLogin = null;
    target.lyDefault = null;
    target.tvText = null;
    target.tvReload = null;
  }
}
