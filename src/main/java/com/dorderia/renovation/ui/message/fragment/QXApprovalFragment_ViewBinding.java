/*
 * Connects QXApprovalFragment to its layout. The constructor finds the list, the pull-to-refresh
 * layout, the empty-data layout and the loading bar under the given root view by id and stores
 * them in the fragment's fields. unbind nulls those fields and forgets the fragment, so it works
 * once per binding.
 */
package com.dorderia.renovation.ui.message.fragment;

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

/**
 * Binds the four views of QXApprovalFragment from its root view and clears them again on unbind.
 */
public class QXApprovalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is caught.
   */
  private QXApprovalFragment target;

  @UiThread
  public QXApprovalFragment_ViewBinding(QXApprovalFragment target, View source) {
    this.target = target;

    // Fails when no view with this id exists under source; the quoted text names the field in that
    // error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'", RelativeLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QXApprovalFragment target = this.target;
    // A repeated unbind stops here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds none of these views.
    target.mListView = null;
    target.ptrl = null;
    target.data_null = null;
    target.pb_loading = null;
  }
}
