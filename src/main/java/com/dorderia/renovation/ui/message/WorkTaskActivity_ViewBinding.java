/*
 * Binds WorkTaskActivity's views. The constructor looks up the title text view and the content
 * frame by id, stores them in the activity's fields, and routes clicks on the back area to
 * onBackButtonClick through a debouncing listener. unbind undoes all three, clearing the fields
 * and the listener. A second unbind finds the target already cleared and throws.
 */
package com.dorderia.renovation.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class WorkTaskActivity_ViewBinding implements Unbinder {
  private WorkTaskActivity target;

  private View backButton;

  @UiThread
  public WorkTaskActivity_ViewBinding(WorkTaskActivity target) {
    // With no source view given, lookups search the window's decor view, so they only find views
    // once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkTaskActivity_ViewBinding(final WorkTaskActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackButtonClick'");
    // Kept so unbind can detach the click listener later.
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTaskActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentLayout = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
