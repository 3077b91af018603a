/*
 * Connects QuotationBudgetActivity's title, list, refresh layout and no-data layout to its fields
 * and sends back_rl clicks to its onClick. The constructor must run after the content view is set,
 * or the required lookups throw. unbind nulls those four fields and removes the back listener, and
 * it throws if called a second time.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class QuotationBudgetActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings are already cleared.
   */
  private QuotationBudgetActivity target;

  /**
   * Held only so unbind can detach its listener, since back_rl has no field on the activity.
   */
  private View backView;

  @UiThread
  public QuotationBudgetActivity_ViewBinding(QuotationBudgetActivity target) {
    // Searches from the window's root view, so all ids in the content layout are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationBudgetActivity_ViewBinding(final QuotationBudgetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoData'", RelativeLayout.class);
    // back_rl is looked up only for its click, so no field type check is made.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    // Repeated rapid taps are filtered before onClick runs, so finish is not called over and over.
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
    QuotationBudgetActivity target = this.target;
    // Rejects a repeated unbind rather than working on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mListView = null;
    target.ptrl = null;
    target.mNoData = null;

    // The listener captures the activity, so removing it drops the view's reference back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
