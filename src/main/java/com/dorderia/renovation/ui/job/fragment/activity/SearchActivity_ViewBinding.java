/*
 * Connects SearchActivity's annotated view fields and its cancel handler to views in a layout, and
 * undoes that on unbind. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor does the lookups and fails if a required id is missing or has the
 * wrong type. Clicks on the cancel view pass through a debouncing listener to
 * SearchActivity.onClick.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a second call.
   */
  private SearchActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'emptyView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchView'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.searchView = null;
    target.listView = null;
    target.pullToRefreshLayout = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
