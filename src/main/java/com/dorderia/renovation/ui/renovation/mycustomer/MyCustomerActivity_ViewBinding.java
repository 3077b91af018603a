/*
 * Connects the customer list activity's layout to its fields and click handling, and removes those
 * connections on unbind. Lookups run under a root view. Eleven views get a debouncing listener
 * that forwards to the activity's single onViewClicked method, and their references are kept here
 * so unbind can detach those listeners. unbind may run only once; it nulls both the activity's
 * fields and the kept views.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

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

public class MyCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on this to reject a second call.
   */
  private MyCustomerActivity target;

  /**
   * Declared in a different order from the order of binding, which has no effect: each field is
   * set once in the constructor and cleared once in unbind.
   */
  private View viewTvCheckedUnpaid;

  private View viewTvNoOperate;

  private View viewTvInspection;

  private View viewTvSettled;

  private View viewTvDelay;

  private View viewTvVip;

  private View viewTvOnBuilding;

  private View viewTvNoSign;

  private View viewTvFilterList;

  private View viewPaymentStatus;

  /**
   * back_rl has no activity field, so this is the only reference that lets unbind detach its
   * listener.
   */
  private View viewBackRl;

  /**
   * Searches ids across the whole window through the decor view. It must run on the UI thread
   * after the content view is set, or the lookups throw.
   */
  @UiThread
  public MyCustomerActivity_ViewBinding(MyCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong type, raises an IllegalStateException that names the
   * quoted field or method. Bindings made before the failure are left in place.
   */
  @UiThread
  public MyCustomerActivity_ViewBinding(final MyCustomerActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, then cast to TextView for the field, and the untyped
    // view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_no_sign, "field 'mTvNoSign' and method 'onViewClicked'");
    target.mTvNoSign = Utils.castView(view, R.id.tv_no_sign, "field 'mTvNoSign'", TextView.class);
    viewTvNoSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eleven listeners call this one method, so the activity has to distinguish them by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_operate, "field 'mTvNoOperate' and method 'onViewClicked'");
    target.mTvNoOperate = Utils.castView(view, R.id.tv_no_operate, "field 'mTvNoOperate'", TextView.class);
    viewTvNoOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on_building, "field 'mTvOnBuilding' and method 'onViewClicked'");
    target.mTvOnBuilding = Utils.castView(view, R.id.tv_on_building, "field 'mTvOnBuilding'", TextView.class);
    viewTvOnBuilding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inspection, "field 'mTvInspection' and method 'onViewClicked'");
    target.mTvInspection = Utils.castView(view, R.id.tv_inspection, "field 'mTvInspection'", TextView.class);
    viewTvInspection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checked_unpaid, "field 'mTvCheckedUnpaid' and method 'onViewClicked'");
    target.mTvCheckedUnpaid = Utils.castView(view, R.id.tv_checked_unpaid, "field 'mTvCheckedUnpaid'", TextView.class);
    viewTvCheckedUnpaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onViewClicked'");
    target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    viewTvVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delay, "field 'mTvDelay' and method 'onViewClicked'");
    target.mTvDelay = Utils.castView(view, R.id.tv_delay, "field 'mTvDelay'", TextView.class);
    viewTvDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settled, "field 'mTvSettled' and method 'onViewClicked'");
    target.mTvSettled = Utils.castView(view, R.id.tv_settled, "field 'mTvSettled'", TextView.class);
    viewTvSettled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handling are looked up and cast in a single call.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Bound with no type check, so any view type at no_data is accepted.
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    // Field names differ from their ids here: the list comes from content_view and the refresh
    // layout from refresh_view, so renaming either id in the layout must be matched here.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTvCustomerCountList = Utils.findRequiredViewAsType(source, R.id.tv_customer_count_list, "field 'mTvCustomerCountList'", TextView.class);
    // The filter and payment-status views are clickable like the status views above and share the
    // same handler.
    view = Utils.findRequiredView(source, R.id.tv_filter_list, "field 'mTvFilterList' and method 'onViewClicked'");
    target.mTvFilterList = Utils.castView(view, R.id.tv_filter_list, "field 'mTvFilterList'", TextView.class);
    viewTvFilterList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_status, "field 'mPaymentStatus' and method 'onViewClicked'");
    target.mPaymentStatus = Utils.castView(view, R.id.payment_status, "field 'mPaymentStatus'", TextView.class);
    viewPaymentStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both divider views are bound as plain Views without listeners.
    target.firstLineView = Utils.findRequiredView(source, R.id.view_divider_first, "field 'firstLineView'");
    target.secondLineView = Utils.findRequiredView(source, R.id.view_divider_second, "field 'secondLineView'");
    // Only the click method is bound, so the view's type is never checked and no field is written
    // in the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * An override must call this implementation, or the fields and listeners stay set. Call it once,
   * on the UI thread.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCustomerActivity target = this.target;
    // Throws on a repeat call because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the constructor stored in the activity; these fields must not
    // be read after unbind.
    target.mTvNoSign = null;
    target.mTvNoOperate = null;
    target.mTvOnBuilding = null;
    target.mTvInspection = null;
    target.mTvCheckedUnpaid = null;
    target.mTvVip = null;
    target.mTvDelay = null;
    target.mTvSettled = null;
    target.mTitleTv = null;
    target.mNoData = null;
    target.mListView = null;
    target.mPullToRefreshLayout = null;
    target.mPbLoading = null;
    target.mTvCustomerCountList = null;
    target.mTvFilterList = null;
    target.mPaymentStatus = null;
    target.firstLineView = null;
    target.secondLineView = null;

    // Each listener captured the activity, so it is removed before the view reference is dropped;
    // otherwise a view that outlives the activity would keep it reachable.
    viewTvNoSign.setOnClickListener(null);
    viewTvNoSign = null;
    viewTvNoOperate.setOnClickListener(null);
    viewTvNoOperate = null;
    viewTvOnBuilding.setOnClickListener(null);
    viewTvOnBuilding = null;
    viewTvInspection.setOnClickListener(null);
    viewTvInspection = null;
    viewTvCheckedUnpaid.setOnClickListener(null);
    viewTvCheckedUnpaid = null;
    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
    viewTvDelay.setOnClickListener(null);
    viewTvDelay = null;
    viewTvSettled.setOnClickListener(null);
    viewTvSettled = null;
    viewTvFilterList.setOnClickListener(null);
    viewTvFilterList = null;
    viewPaymentStatus.setOnClickListener(null);
    viewPaymentStatus = null;
    // Last step: back_rl has no activity field, so its listener is released only here.
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
