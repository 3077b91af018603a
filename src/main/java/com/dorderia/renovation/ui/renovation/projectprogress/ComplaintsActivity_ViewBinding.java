/*
 * Binds ComplaintsActivity's title, complaint text, time and image grid fields, and sends
 * back-area clicks to its no-argument onClick. The one-argument constructor uses the activity
 * window's decor view as the lookup root. unbind nulls the fields, detaches the back listener and
 * throws if it is called after the bindings are cleared.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class ComplaintsActivity_ViewBinding implements Unbinder {
  private ComplaintsActivity target;

  private View backRlView;

  @UiThread
  public ComplaintsActivity_ViewBinding(ComplaintsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintsActivity_ViewBinding(final ComplaintsActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mComplaints = Utils.findRequiredViewAsType(source, R.id.complaints_text, "field 'mComplaints'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_complaint_time, "field 'mTime'", TextView.class);
    // The grid is bound to a field named mRecyclerView, but its type is ItemsGridView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.complaints_image, "field 'mRecyclerView'", ItemsGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The target's onClick takes no parameter, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintsActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mComplaints = null;
    target.mTime = null;
    target.mRecyclerView = null;

    // Removing the listener stops a later tap on the back area from reaching the released
    // activity.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
