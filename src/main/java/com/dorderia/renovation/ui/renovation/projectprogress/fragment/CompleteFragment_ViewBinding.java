/*
 * Connects CompleteFragment's view fields to views in its layout and routes clicks on the filter
 * view to the fragment's onClick; unbind clears them again.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.fragment;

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

public class CompleteFragment_ViewBinding implements Unbinder {
  private CompleteFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View filterView;

  @UiThread
  public CompleteFragment_ViewBinding(final CompleteFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here with a message
    // naming the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'mNoDataLayout'");
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_customer_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tv_customer_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    filterView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap opens the filter screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ptl = null;
    target.mNoDataLayout = null;
    target.pb_loading = null;
    target.tv_customer_count = null;
    target.tv_filter = null;

    // Removing the listener drops the handler's reference to the fragment.
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
