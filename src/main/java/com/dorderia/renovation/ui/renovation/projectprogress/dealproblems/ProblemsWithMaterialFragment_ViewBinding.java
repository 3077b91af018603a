/*
 * Connects ProblemsWithMaterialFragment to its inflated layout. The constructor finds each
 * required view in source by id, casts it into the matching fragment field, and routes clicks on
 * tv_filter to the fragment's onClick. unbind reverses this exactly once: it nulls those fields
 * and detaches the click listener.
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

public class ProblemsWithMaterialFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private ProblemsWithMaterialFragment target;
  /**
   * Kept so unbind can remove the listener set on the filter view.
   */
  private View filterView;

  @UiThread
  public ProblemsWithMaterialFragment_ViewBinding(final ProblemsWithMaterialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'noDataLayout'");
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_customer_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tv_customer_count'", TextView.class);
    // Looked up once and used both as the tv_filter field and as the click source.
    View view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    filterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProblemsWithMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ptl = null;
    target.noDataLayout = null;
    target.pb_loading = null;
    target.tv_customer_count = null;
    target.tv_filter = null;

    // Detaching the listener drops the reference its inner class holds to the fragment.
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
