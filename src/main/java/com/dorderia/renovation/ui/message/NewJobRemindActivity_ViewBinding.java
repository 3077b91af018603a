/*
 * Attaches NewJobRemindActivity's title view, list view and back click handler to a layout, and
 * clears them in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView.
 */
package com.dorderia.renovation.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewJobRemindActivity_ViewBinding implements Unbinder {
  private NewJobRemindActivity target;

  private View viewBack;

  @UiThread
  public NewJobRemindActivity_ViewBinding(NewJobRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewJobRemindActivity_ViewBinding(final NewJobRemindActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required; a missing id or the wrong view type throws with the field name in
    // the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    // The back click goes to onBackButtonClick through a debouncing listener, so a double tap
    // finishes the activity only once.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackButtonClick'");
    viewBack = view;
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
    NewJobRemindActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mListView = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
