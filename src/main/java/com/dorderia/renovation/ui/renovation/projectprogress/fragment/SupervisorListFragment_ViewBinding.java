/*
 * Assigns SupervisorListFragment's four view fields from source in the constructor and clears them
 * in unbind, which throws if the bindings were already cleared. No click listeners are set, so
 * unbind only needs to null the fields.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class SupervisorListFragment_ViewBinding implements Unbinder {
  private SupervisorListFragment target;

  @UiThread
  public SupervisorListFragment_ViewBinding(SupervisorListFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source, and the
    // typed lookups also check the view's class.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoading'", ProgressBar.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SupervisorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mPtrl = null;
    target.mLoading = null;
    target.mNoDataLayout = null;
  }
}
