/*
 * Attaches JobRemindActivity's title view and back click handler to a layout and detaches them in
 * unbind. The one-argument constructor looks up views from the window's decor view, so it needs
 * the content view to be set first.
 */
package com.dorderia.renovation.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class JobRemindActivity_ViewBinding implements Unbinder {
  private JobRemindActivity target;

  private View viewBack;

  @UiThread
  public JobRemindActivity_ViewBinding(JobRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRemindActivity_ViewBinding(final JobRemindActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitleView'", TextView.class);
    // back_rl is required; a missing id throws. Its click calls onBackBtnClick, which takes no
    // arguments.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackBtnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobRemindActivity target = this.target;
    // The first unbind nulls target, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleView = null;

    // The listener is removed so the back view no longer references the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
