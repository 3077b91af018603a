/*
 * Connects NodeAcceptanceFragment's four annotated fields to views in the inflated layout and
 * clears them again. The constructor looks up each id in source with findRequiredViewAsType, which
 * requires the view to exist with the expected type, and keeps the fragment as target. unbind
 * nulls the target first and then every field, so a second unbind finds no target and throws
 * IllegalStateException.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;
import com.dorderia.renovation.widget.pullToRefresh.PullableListView;

public class NodeAcceptanceFragment_ViewBinding implements Unbinder {
  private NodeAcceptanceFragment target;

  @UiThread
  public NodeAcceptanceFragment_ViewBinding(NodeAcceptanceFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullableListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NodeAcceptanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.pullToRefreshLayout = null;
    target.tvEmptyView = null;
    target.progressBar = null;
  }
}
