/*
 * Binds the sixteen views ViewHomeTop uses. It looks each id up under a source view, casts it to
 * the field's type and assigns it to the target, then clears those fields again on unbind.
 * ButterKnife.bind(this) in ViewHomeTop creates it with the view itself as the source.
 */
package com.brataren.activitys.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class ViewHomeTop_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private ViewHomeTop target;

  @UiThread
  public ViewHomeTop_ViewBinding(ViewHomeTop target) {
    // The view is its own source, so ids are looked up among its own inflated children.
    this(target, target);
  }

  @UiThread
  public ViewHomeTop_ViewBinding(ViewHomeTop target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.slideShowView = Utils.findRequiredViewAsType(source, R.id.slideShowView, "field 'slideShowView'", MyViewPagerShow.class);
    target.tvJiaocheng = Utils.findRequiredViewAsType(source, R.id.tv_jiaocheng, "field 'tvJiaocheng'", TextView.class);
    target.ly_home_search = Utils.findRequiredViewAsType(source, R.id.ly_home_search, "field 'ly_home_search'", RelativeLayout.class);
    target.ll_taobao = Utils.findRequiredViewAsType(source, R.id.ll_taobao, "field 'll_taobao'", LinearLayout.class);
    target.ll_jd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'll_jd'", LinearLayout.class);
    target.ll_pdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'll_pdd'", LinearLayout.class);
    target.iv_meituan = Utils.findRequiredViewAsType(source, R.id.iv_meituan, "field 'iv_meituan'", ImageView.class);
    target.rl_fuli = Utils.findRequiredViewAsType(source, R.id.rl_fuli, "field 'rl_fuli'", RelativeLayout.class);
    target.iv_eleme = Utils.findRequiredViewAsType(source, R.id.iv_eleme, "field 'iv_eleme'", ImageView.class);
    target.ll_txt = Utils.findRequiredViewAsType(source, R.id.ll_txt, "field 'll_txt'", LinearLayout.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.tv_search_txt0 = Utils.findRequiredViewAsType(source, R.id.tv_search_txt0, "field 'tv_search_txt0'", TextView.class);
    target.tv_search_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_search_txt1, "field 'tv_search_txt1'", TextView.class);
    target.ll_search_txt = Utils.findRequiredViewAsType(source, R.id.ll_search_txt, "field 'll_search_txt'", LinearLayout.class);
    target.ll_fuli = Utils.findRequiredViewAsType(source, R.id.ll_fuli, "field 'll_fuli'", LinearLayout.class);
    target.iv_fuli = Utils.findRequiredViewAsType(source, R.id.iv_fuli, "field 'iv_fuli'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHomeTop target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the view's references to its bound children.
    target.slideShowView = null;
    target.tvJiaocheng = null;
    target.ly_home_search = null;
    target.ll_taobao = null;
    target.ll_jd = null;
    target.ll_pdd = null;
    target.iv_meituan = null;
    target.rl_fuli = null;
    target.iv_eleme = null;
    target.ll_txt = null;
    target.ll_vip = null;
    target.tv_search_txt0 = null;
    target.tv_search_txt1 = null;
    target.ll_search_txt = null;
    target.ll_fuli = null;
    target.iv_fuli = null;
  }
}
