/*
 * Binds the three views that AnnocementFragment reads to their layout IDs, and clears them again.
 * The constructor looks up each view by ID in the given root and fails if any is missing or of
 * another type. unbind sets those fields back to null.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class AnnocementFragment_ViewBinding implements Unbinder {
  private AnnocementFragment target;

  @UiThread
  public AnnocementFragment_ViewBinding(AnnocementFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnocementFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ptrl = null;
    target.data_null = null;
  }
}
