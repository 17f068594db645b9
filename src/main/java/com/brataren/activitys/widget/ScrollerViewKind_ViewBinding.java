/*
 * A ButterKnife view binding for ScrollerViewKind. The constructor looks up the two required views
 * under the source view and assigns them to the target's fields. unbind clears those fields, and a
 * second call throws because the target reference is already gone.
 */
package com.brataren.activitys.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.activitys.R;

public class ScrollerViewKind_ViewBinding implements Unbinder {
  private ScrollerViewKind target;

  @UiThread
  public ScrollerViewKind_ViewBinding(ScrollerViewKind target) {
    // With a single argument, the target view is also the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public ScrollerViewKind_ViewBinding(ScrollerViewKind target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so
    // construction fails instead of leaving null fields.
    target.lyKindScroll = Utils.findRequiredViewAsType(source, R.id.ly_kind_scroll, "field 'lyKindScroll'", LinearLayout.class);
    target.kindScroll = Utils.findRequiredViewAsType(source, R.id.kind_scroll, "field 'kindScroll'", HorizontalScrollView.class);
  }

  @Override
    @CallSuper
  public void unbind() {
    ScrollerViewKind target = this.target;
    // Unbinding twice is reported as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyKindScroll = null;
    target.kindScroll = null;
  }
}
