/*
 * Connects MyCustomerListFragment's view fields to views found in source and wires the filter
 * label's click to onClick. The constructor looks up each required id and assigns it to the
 * target, checking the class for the typed views. unbind clears those fields and the click
 * listener, and it may be called only once.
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

public class MyCustomerListFragment_ViewBinding implements Unbinder {
  private MyCustomerListFragment target;

  private View filterView;

  @UiThread
  public MyCustomerListFragment_ViewBinding(final MyCustomerListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, using the quoted field name in the
    // message, so each of these views must exist in the bound layout.
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_customer_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tv_customer_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    // filterView keeps the clicked view so unbind can still remove its listener after
    // target.tv_filter is cleared.
    filterView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps call onClick once.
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
    MyCustomerListFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoData = null;
    target.mListView = null;
    target.mPtrl = null;
    target.pb_loading = null;
    target.tv_customer_count = null;
    target.tv_filter = null;

    filterView.setOnClickListener(null);
    filterView = null;
  }
}
