/*
 * Looks up the fragment's list, pull-to-refresh layout, empty view and loading bar by id inside
 * the given root view and stores them in its @BindView fields; unbind clears them again. The
 * constructor has to run before the fragment touches those fields, and unbind may run only once
 * per binding.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class MissionFragment_ViewBinding implements Unbinder {
  private MissionFragment target;

  @UiThread
  public MissionFragment_ViewBinding(MissionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, naming the field from the description string.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'",
        ListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'",
        PullToRefreshLayout.class);
    target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'",
        RelativeLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'",
        ProgressBar.class);
  }

  @Override @CallSuper public void unbind() {
    MissionFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ptrl = null;
    target.data_null = null;
    target.pb_loading = null;
  }
}
