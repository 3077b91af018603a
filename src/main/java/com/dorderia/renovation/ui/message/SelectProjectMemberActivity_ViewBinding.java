/*
 * Binds SelectProjectMemberActivity's views. The constructor looks up the title text view and the
 * list view by id, stores them in the activity's fields, and routes clicks on the back area to
 * onBackButtonClick through a debouncing listener. unbind undoes all three, clearing the fields
 * and the listener. A second unbind finds the target already cleared and throws.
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

public class SelectProjectMemberActivity_ViewBinding implements Unbinder {
  private SelectProjectMemberActivity target;

  private View backButton;

  @UiThread
  public SelectProjectMemberActivity_ViewBinding(SelectProjectMemberActivity target) {
    // With no source view given, lookups search the window's decor view, so they only find views
    // once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProjectMemberActivity_ViewBinding(final SelectProjectMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.memberListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'memberListView'", ListView.class);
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
    SelectProjectMemberActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.memberListView = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
