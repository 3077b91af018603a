/*
 * Binds the title bar, the no-data view, the list and the pull-to-refresh layout of a
 * CustomerNegotiationActivity into its fields, and sends clicks on the add area and the back area
 * to its onClick. Lookups run against one root view and fail immediately on a missing or wrongly
 * typed view. The two clickable views are kept here so that unbind, which may be called only once,
 * can detach their listeners after clearing the activity's fields.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class CustomerNegotiationActivity_ViewBinding implements Unbinder {
  private CustomerNegotiationActivity target;

  private View addRlView;

  private View backRlView;

  @UiThread
  public CustomerNegotiationActivity_ViewBinding(CustomerNegotiationActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerNegotiationActivity_ViewBinding(final CustomerNegotiationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'mAddIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_rl, "field 'mAddRl' and method 'onClick'");
    // mAddRl and mNoData are bound as plain View with no type check, so any view type under those
    // ids is accepted.
    target.mAddRl = view;
    addRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    // back_rl has no activity field; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerNegotiationActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mAddIv = null;
    target.mAddRl = null;
    target.mNoData = null;
    target.mListView = null;
    target.mPtrl = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    addRlView.setOnClickListener(null);
    addRlView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
