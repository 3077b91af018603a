/*
 * Binds ConstructionScheduleActivity's list, edit button and no-data view from its layout. It
 * sends clicks on the edit button, the back button and the histogram icon to the one onClick
 * method, which branches on the view id. All three listeners are debounced. unbind nulls the
 * fields and removes the three listeners, and throws if called a second time.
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

public class ConstructionScheduleActivity_ViewBinding implements Unbinder {
  private ConstructionScheduleActivity target;

  /**
   * Click views kept so unbind can detach their listeners; the back and histogram views have no
   * field in the activity.
   */
  private View backRlView;

  private View histogramView;

  private View rightTvView;

  @UiThread
  public ConstructionScheduleActivity_ViewBinding(ConstructionScheduleActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionScheduleActivity_ViewBinding(final ConstructionScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    // castView checks that the view found for right_tv is a TextView; if not, the error names the
    // field.
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so onClick can choose its branch by id; the other two
        // listeners do the same.
        target.onClick(v);
      }
    });
    target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_histogram, "method 'onClick'");
    histogramView = view;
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
    ConstructionScheduleActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.right_tv = null;
    target.no_data_layout = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    histogramView.setOnClickListener(null);
    histogramView = null;
  }
}
