/*
 * Binds the views of ShenSuActivity's layout to its fields and later clears them. Each field is
 * looked up by id from a root view and cast to its declared type. The one-argument constructor
 * uses the activity's window as that root. unbind() nulls the same fourteen fields and can run
 * only once per binding.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.ScaleView;

import org.raphets.roundimageview.RoundImageView;

public class ShenSuActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the binding as already cleared.
   */
  private ShenSuActivity target;

  @UiThread
  public ShenSuActivity_ViewBinding(ShenSuActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenSuActivity_ViewBinding(ShenSuActivity target, View source) {
    // The activity is kept so unbind() can later clear the same fields.
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view is of another type.
    target.mrl_getPic = Utils.findRequiredViewAsType(source, R.id.rl_getPic, "field 'mrl_getPic'", RelativeLayout.class);
    target.iv_big_pic = Utils.findRequiredViewAsType(source, R.id.iv_big_pic, "field 'iv_big_pic'", ScaleView.class);
    target.iv_big_delete = Utils.findRequiredViewAsType(source, R.id.iv_big_delete, "field 'iv_big_delete'", ImageView.class);
    target.iv_pic0 = Utils.findRequiredViewAsType(source, R.id.iv_pic0, "field 'iv_pic0'", RoundImageView.class);
    target.iv_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'iv_pic1'", RoundImageView.class);
    target.rl_dialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rl_dialog'", RelativeLayout.class);
    target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'iv_pic2'", RoundImageView.class);
    target.iv_delete0 = Utils.findRequiredViewAsType(source, R.id.iv_delete0, "field 'iv_delete0'", ImageView.class);
    target.ed_id = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'ed_id'", EditText.class);
    target.ed_url = Utils.findRequiredViewAsType(source, R.id.ed_url, "field 'ed_url'", EditText.class);
    target.iv_delete1 = Utils.findRequiredViewAsType(source, R.id.iv_delete1, "field 'iv_delete1'", ImageView.class);
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tv_txt'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.iv_delete2 = Utils.findRequiredViewAsType(source, R.id.iv_delete2, "field 'iv_delete2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenSuActivity target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // counts as done.
    this.target = null;

    // Nulling every bound view keeps the activity from holding its view tree after unbinding.
    target.mrl_getPic = null;
    target.iv_big_pic = null;
    target.iv_big_delete = null;
    target.iv_pic0 = null;
    target.iv_pic1 = null;
    target.rl_dialog = null;
    target.iv_pic2 = null;
    target.iv_delete0 = null;
    target.ed_id = null;
    target.ed_url = null;
    target.iv_delete1 = null;
    target.tv_txt = null;
    target.tv_commit = null;
    target.iv_delete2 = null;
  }
}
