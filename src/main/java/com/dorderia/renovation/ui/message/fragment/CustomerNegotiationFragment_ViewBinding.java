/*
 * Fills the fragment's four view fields with views looked up by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class CustomerNegotiationFragment_ViewBinding implements Unbinder {
  private CustomerNegotiationFragment target;

  @UiThread
  public CustomerNegotiationFragment_ViewBinding(CustomerNegotiationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted field name identifies which field failed.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyView'", TextView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerNegotiationFragment target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvEmptyView = null;
    target.pullToRefreshLayout = null;
    target.progressBar = null;
  }
}
