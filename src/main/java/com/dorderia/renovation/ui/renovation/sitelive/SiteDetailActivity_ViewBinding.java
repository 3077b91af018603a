/*
 * Connects SiteDetailActivity's annotated fields to the views of its layout and routes clicks on
 * the phone, back, add and top-layout views to the activity's onClick. unbind later undoes all of
 * this. Each lookup throws if the id is missing or the view has the wrong type, so the layout must
 * contain every bound id. The click views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.dorderia.renovation.ui.renovation.sitelive;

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

public class SiteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call detects that state and throws.
   */
  private SiteDetailActivity target;

  private View viewCustomerPhone;

  private View viewBack;

  private View viewAdd;

  private View viewTopLayout;

  @UiThread
  public SiteDetailActivity_ViewBinding(SiteDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteDetailActivity_ViewBinding(final SiteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.titleBarAddBtn = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'titleBarAddBtn'", RelativeLayout.class);
    target.listViewSiteDetail = Utils.findRequiredViewAsType(source, R.id.list_content_view, "field 'listViewSiteDetail'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.mHouseAddress = Utils.findRequiredViewAsType(source, R.id.house_address, "field 'mHouseAddress'", TextView.class);
    target.mHouseSize = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'mHouseSize'", TextView.class);
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
    // The phone view is both a field and a click target, so it is found once, cast to TextView,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhone' and method 'onClick'");
    target.mCustomerPhone = Utils.castView(view, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
    viewCustomerPhone = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    // Views bound only for clicks are stored in this binding, not on the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_site_detail_top_layout, "method 'onClick'");
    viewTopLayout = view;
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
    // Clears the activity's view fields and removes every click listener, so neither the views nor
    // the listeners keep the activity reachable after unbinding.
    SiteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.titleBarAddBtn = null;
    target.listViewSiteDetail = null;
    target.ptl = null;
    target.mHouseAddress = null;
    target.mHouseSize = null;
    target.mCustomerName = null;
    target.mCustomerPhone = null;
    target.mNoDataLayout = null;

    viewCustomerPhone.setOnClickListener(null);
    viewCustomerPhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewTopLayout.setOnClickListener(null);
    viewTopLayout = null;
  }
}
