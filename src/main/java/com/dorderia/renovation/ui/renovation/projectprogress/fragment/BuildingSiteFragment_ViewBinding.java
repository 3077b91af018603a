/*
 * Copies six views from the fragment's layout into its fields by id and routes clicks on tv_filter
 * to the fragment's onClick through a DebouncingOnClickListener. unbind nulls those fields and
 * removes the click listener.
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

public class BuildingSiteFragment_ViewBinding implements Unbinder {
  private BuildingSiteFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's fields are cleared.
   */
  private View filterClickView;

  @UiThread
  public BuildingSiteFragment_ViewBinding(final BuildingSiteFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'noDataLayout'");
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_customer_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tv_customer_count'", TextView.class);
    // The filter view is looked up once and then cast, because it serves both as a field and as
    // the click source. If it is missing, the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    filterClickView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap opens the filter screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingSiteFragment target = this.target;
    // unbind can run only once; target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ptl = null;
    target.noDataLayout = null;
    target.pb_loading = null;
    target.tv_customer_count = null;
    target.tv_filter = null;

    // Removing the listener drops the anonymous listener's reference to the fragment along with
    // the view.
    filterClickView.setOnClickListener(null);
    filterClickView = null;
  }
}
