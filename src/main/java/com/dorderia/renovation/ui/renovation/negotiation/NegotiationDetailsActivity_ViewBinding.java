/*
 * Binds the views of the negotiation details screen into the fields of NegotiationDetailsActivity
 * and routes taps on its clickable views to the activity's single onClick(View) method. The
 * constructor looks up each view by id under a root view, checks its type where the field needs
 * one, and attaches a debouncing listener. Every clickable view is also kept in a private field of
 * this class. unbind() may run only once; it clears the activity's view fields and detaches every
 * listener that the constructor attached.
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

public class NegotiationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views and the clicks. unbind() sets it to null, which is how
   * a second unbind() call is detected.
   */
  private NegotiationDetailsActivity target;

  /**
   * Clickable views are held here only so unbind() can remove their listeners. The listeners
   * capture the activity, so leaving them attached would keep it reachable from the view tree.
   */
  private View viewCustomerPhone;

  private View viewCustomerState;

  private View viewApplyContract;

  private View viewChangeDesigner;

  private View viewBackIv;

  private View viewProjectDetailsLayout;

  private View viewAddIv;

  @UiThread
  public NegotiationDetailsActivity_ViewBinding(NegotiationDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content. A missing id makes findRequiredView throw, with the quoted field or
    // method description in its message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NegotiationDetailsActivity_ViewBinding(final NegotiationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStateLayout = Utils.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    // The phone view is both a field and a click source. It is found once without a type and then
    // cast, which fails if the layout's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhone' and method 'onClick'");
    target.mCustomerPhone = Utils.castView(view, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
    viewCustomerPhone = view;
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself,
    // so a fast double tap reaches onClick once. Since all these views share one onClick, the
    // activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHouseAddress = Utils.findRequiredViewAsType(source, R.id.house_address, "field 'mHouseAddress'", TextView.class);
    target.mHouseSize = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'mHouseSize'", TextView.class);
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_state, "field 'mCustomerState' and method 'onClick'");
    target.mCustomerState = Utils.castView(view, R.id.customer_state, "field 'mCustomerState'", TextView.class);
    viewCustomerState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerStateTitle = Utils.findRequiredViewAsType(source, R.id.customer_state_title, "field 'mCustomerStateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_contract, "field 'mApplyContract' and method 'onClick'");
    target.mApplyContract = Utils.castView(view, R.id.apply_contract, "field 'mApplyContract'", ImageView.class);
    viewApplyContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_designer, "field 'mChangeDesigner' and method 'onClick'");
    target.mChangeDesigner = Utils.castView(view, R.id.change_designer, "field 'mChangeDesigner'", ImageView.class);
    viewChangeDesigner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    // The back, project details and add views only need a listener, so they get no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_details_layout, "method 'onClick'");
    viewProjectDetailsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    viewAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NegotiationDetailsActivity target = this.target;
    // This guard makes unbind() single-use. The target is nulled before anything else, so a second
    // call throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mListView = null;
    target.mCustomerPhone = null;
    target.mHouseAddress = null;
    target.mHouseSize = null;
    target.mCustomerName = null;
    target.mCustomerState = null;
    target.mCustomerStateTitle = null;
    target.mApplyContract = null;
    target.mChangeDesigner = null;
    target.mPtrl = null;

    // Listeners are detached after the fields are cleared. This uses this class's own view
    // references, which stay valid even though the activity's fields are already null.
    viewCustomerPhone.setOnClickListener(null);
    viewCustomerPhone = null;
    viewCustomerState.setOnClickListener(null);
    viewCustomerState = null;
    viewApplyContract.setOnClickListener(null);
    viewApplyContract = null;
    viewChangeDesigner.setOnClickListener(null);
    viewChangeDesigner = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewProjectDetailsLayout.setOnClickListener(null);
    viewProjectDetailsLayout = null;
    viewAddIv.setOnClickListener(null);
    viewAddIv = null;
  }
}
