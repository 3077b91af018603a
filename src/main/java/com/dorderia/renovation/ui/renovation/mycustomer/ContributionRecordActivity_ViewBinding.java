/*
 * Connects ContributionRecordActivity's title, right text, list and empty-state fields to views
 * found under a root view. Taps on both right_tv and back_rl are sent to the same onBackClick,
 * which tells them apart by view id. Calling unbind nulls the fields and removes both listeners.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ContributionRecordActivity_ViewBinding implements Unbinder {
  private ContributionRecordActivity target;

  /**
   * right_tv is both a field and a click target. Its view is also kept here so that unbind can
   * detach the listener after the activity field has been nulled.
   */
  private View viewRightTv;

  private View viewBackRl;

  @UiThread
  public ContributionRecordActivity_ViewBinding(ContributionRecordActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributionRecordActivity_ViewBinding(final ContributionRecordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'righTtv' and method 'onBackClick'");
    // castView throws, naming the field, if the view found at right_tv is not a TextView.
    target.righTtv = Utils.castView(view, R.id.right_tv, "field 'righTtv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionRecordActivity target = this.target;
    // A repeated unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.righTtv = null;
    target.mTitleTv = null;
    target.listView = null;
    target.no_data_layout = null;

    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
