/*
 * Connects ProblemsWithEngineeringFragment's annotated fields to the views in its layout and sends
 * filter-button taps to its onClick. The constructor looks up each required view by id and sets a
 * debounced click listener. unbind undoes both: it nulls the fields and removes the listener.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class ProblemsWithEngineeringFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, and a second unbind throws.
   */
  private ProblemsWithEngineeringFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View tvFilterView;

  @UiThread
  public ProblemsWithEngineeringFragment_ViewBinding(
      final ProblemsWithEngineeringFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails, naming the field, if its id is missing from the layout.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'noDataLayout'");
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_customer_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tv_customer_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    tvFilterView = view;
    // The debouncing listener drops rapid repeat taps, so one burst opens the filter screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsWithEngineeringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind call hits the guard above.
    this.target = null;

    target.mListView = null;
    target.ptl = null;
    target.noDataLayout = null;
    target.pb_loading = null;
    target.tv_customer_count = null;
    target.tv_filter = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbinding.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
