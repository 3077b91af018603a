/*
 * Connects a ConstructionScheduleDetailActivity's image, time and empty-state fields to views
 * found under a root view, and forwards taps on the back row to the activity's onClick. Calling
 * unbind later nulls those fields and removes the back-row listener, and unbind may be called only
 * once.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

import uk.co.senab.photoview.PhotoView;

public class ConstructionScheduleDetailActivity_ViewBinding implements Unbinder {
  private ConstructionScheduleDetailActivity target;

  /**
   * The back row has no field on the activity, so the view is held here only so that unbind can
   * remove its click listener.
   */
  private View viewBackRl;

  @UiThread
  public ConstructionScheduleDetailActivity_ViewBinding(
      ConstructionScheduleDetailActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set, or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionScheduleDetailActivity_ViewBinding(final ConstructionScheduleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", PhotoView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
    // The debouncing listener keeps rapid repeat taps from all reaching onClick, and it passes the
    // tapped view on so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionScheduleDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance can be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.tvTime = null;
    target.no_data_layout = null;

    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
