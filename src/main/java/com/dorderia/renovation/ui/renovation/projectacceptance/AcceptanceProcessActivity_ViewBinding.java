/*
 * Binds AcceptanceProcessActivity's annotated view fields to views found under a root view and
 * sends clicks on four views to the activity's onClick; unbind undoes both. The one-argument
 * constructor uses the window's decor view as the root. Each click listener is a
 * DebouncingOnClickListener, and the clicked views are kept in fields so unbind can detach their
 * listeners.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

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

public class AcceptanceProcessActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; null after unbind, which is how a second unbind is detected.
   */
  private AcceptanceProcessActivity target;

  /**
   * Clicked views are kept only so unbind can remove their listeners.
   */
  private View viewCustomerPhone;

  private View viewProjectDetails;

  private View viewBack;

  private View viewAdd;

  @UiThread
  public AcceptanceProcessActivity_ViewBinding(AcceptanceProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptanceProcessActivity_ViewBinding(final AcceptanceProcessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.titleBarAddBtn = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'titleBarAddBtn'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_content_view, "field 'mListView'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.mHouseAddress = Utils.findRequiredViewAsType(source, R.id.house_address, "field 'mHouseAddress'", TextView.class);
    target.mHouseSize = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'mHouseSize'", TextView.class);
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
    // customer_phone is both a field and a click source, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhone' and method 'onClick'");
    target.mCustomerPhone = Utils.castView(view, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
    viewCustomerPhone = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The project header is stored as a plain View because the activity only changes its
    // visibility and listens for its clicks.
    view = Utils.findRequiredView(source, R.id.project_details_layout, "field 'project_details_layout' and method 'onClick'");
    target.project_details_layout = view;
    viewProjectDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    // Back and add have no field in the activity; they are looked up only to attach the click
    // handler.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptanceProcessActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.textViewTitle = null;
    target.titleBarAddBtn = null;
    target.mListView = null;
    target.ptl = null;
    target.mHouseAddress = null;
    target.mHouseSize = null;
    target.mCustomerName = null;
    target.mCustomerPhone = null;
    target.project_details_layout = null;
    target.mNoDataLayout = null;

    // Removing the listeners breaks the views' references back to the activity through the
    // anonymous handlers.
    viewCustomerPhone.setOnClickListener(null);
    viewCustomerPhone = null;
    viewProjectDetails.setOnClickListener(null);
    viewProjectDetails = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
