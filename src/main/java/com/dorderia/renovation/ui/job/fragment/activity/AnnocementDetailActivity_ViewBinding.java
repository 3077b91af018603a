/*
 * Wires AnnocementDetailActivity's five view fields to views found by id, and routes taps on the
 * back area to its onClick; unbind undoes both. The one-argument constructor searches the whole
 * window, starting from the decor view. The back view is kept in a field so its click listener can
 * be removed on unbind.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class AnnocementDetailActivity_ViewBinding implements Unbinder {
  private AnnocementDetailActivity target;

  private View view2131296359;

  @UiThread
  public AnnocementDetailActivity_ViewBinding(AnnocementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnocementDetailActivity_ViewBinding(final AnnocementDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.annocement_title_tv = Utils.findRequiredViewAsType(source, R.id.annocement_title_tv, "field 'annocement_title_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", ItemsGridView.class);
    // The description naming onClick appears in the error if back_rl is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    view2131296359 = view;
    // The tap goes through ButterKnife's debouncing listener, which forwards the tapped view to
    // the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnocementDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.annocement_title_tv = null;
    target.content_tv = null;
    target.time_tv = null;
    target.image_content = null;

    // The listener refers to the activity, so detaching it here lets the back view stop holding
    // the activity after unbind.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
