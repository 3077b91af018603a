/*
 * Connects a MarketFragment to the views of its inflated layout and routes taps on them to the
 * fragment's handlers. The constructor looks up each view by id in the given root, stores most of
 * them in the fragment's fields, and attaches debounced click listeners. Every view that gets a
 * listener is also kept in a private field here, because several of them are never stored on the
 * fragment. unbind reverses all of this once, nulling the fragment's fields and detaching every
 * listener; a second call throws.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.piechart.PieColorView;

public class MarketFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set in the constructor and nulled in unbind, and a null value
   * is how unbind detects a repeated call.
   */
  private MarketFragment target;

  /**
   * Kept only so unbind can detach its listener. The same holds for every View field below, and
   * several of them (the table-form layout, the filter layout and the six label views) are
   * referenced nowhere else.
   */
  private View viewPersonFilter;

  private View viewSignOrderMoney;

  private View viewSignOrderNum;

  private View viewSignOrderRate;

  private View viewCustomerNum;

  private View viewOrderMoneyNum;

  private View viewOrderPercent;

  private View viewSelectTime;

  private View viewTableFormLayout;

  private View viewAllFilterLayout;

  private View viewCustomerNumText;

  private View viewOrderMoneyNumText;

  private View viewOrderPercentText;

  private View viewSignOrderNumText;

  private View viewSignOrderMoneyText;

  private View viewSignOrderRateText;

  /**
   * Binding is done on the UI thread. Each lookup throws if the id is missing from source or the
   * view has the wrong class. The quoted text is only the description used in that error, so a
   * layout change fails here at once, not later on a null field.
   */
  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every view that needs both a field assignment and a
    // listener; it is copied into its own field before being reassigned.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'emptyView'", TextView.class);
    target.dataLayout = Utils.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.areaTableLayout = Utils.findRequiredViewAsType(source, R.id.area_table_layout, "field 'areaTableLayout'", ViewGroup.class);
    // For views that carry a listener, the untyped lookup comes first so the same View can be cast
    // for the fragment's field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_person_filter, "field 'tvPersonFilter' and method 'onClick'");
    target.tvPersonFilter = Utils.castView(view, R.id.tv_person_filter, "field 'tvPersonFilter'", TextView.class);
    viewPersonFilter = view;
    // Rapid repeat taps are filtered by the debouncing listener before doClick runs. The listener
    // calls the final constructor parameter, not this.target, so nulling this.target in unbind
    // does not stop it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no argument, so the fragment cannot tell which view fired it; only the
        // person filter routes here.
        target.onClick();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_table_form, "field 'tvBusinessType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_order_money, "field 'tvSignOrderMoney' and method 'onApplicationStatsDetailClick'");
    target.tvSignOrderMoney = Utils.castView(view, R.id.tv_sign_order_money, "field 'tvSignOrderMoney'", TextView.class);
    viewSignOrderMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so the fragment can tell which of the twelve statistic
        // views sent the click; the value views here and their label views further down all share
        // this handler.
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_order_num, "field 'tvSignOrderNum' and method 'onApplicationStatsDetailClick'");
    target.tvSignOrderNum = Utils.castView(view, R.id.tv_sign_order_num, "field 'tvSignOrderNum'", TextView.class);
    viewSignOrderNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_order_rate, "field 'tvSignOrderRate' and method 'onApplicationStatsDetailClick'");
    target.tvSignOrderRate = Utils.castView(view, R.id.tv_sign_order_rate, "field 'tvSignOrderRate'", TextView.class);
    viewSignOrderRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_num, "field 'tv_customer_num' and method 'onApplicationStatsDetailClick'");
    target.tv_customer_num = Utils.castView(view, R.id.tv_customer_num, "field 'tv_customer_num'", TextView.class);
    viewCustomerNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_money_num, "field 'tvOrderMoneyNum' and method 'onApplicationStatsDetailClick'");
    target.tvOrderMoneyNum = Utils.castView(view, R.id.tv_order_money_num, "field 'tvOrderMoneyNum'", TextView.class);
    viewOrderMoneyNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_percent, "field 'tvOrderPercent' and method 'onApplicationStatsDetailClick'");
    target.tvOrderPercent = Utils.castView(view, R.id.tv_order_percent, "field 'tvOrderPercent'", TextView.class);
    viewOrderPercent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    // These views are only looked up and stored; they get no listener, so unbind only has to null
    // their fields.
    target.tvTableFormDropdown = Utils.findRequiredViewAsType(source, R.id.iv_table_form_dropdown, "field 'tvTableFormDropdown'", ImageView.class);
    target.tableFormLayout = Utils.findRequiredViewAsType(source, R.id.table_form_layout, "field 'tableFormLayout'", ViewGroup.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.pieColorView = Utils.findRequiredViewAsType(source, R.id.pieColorView, "field 'pieColorView'", PieColorView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onSelectTimeViewClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both the time selector and the table-form layout call handlers that take no view, unlike
        // the statistic handler.
        target.onSelectTimeViewClick();
      }
    });
    target.tvAllFilterDropdown = Utils.findRequiredViewAsType(source, R.id.iv_all_filter, "field 'tvAllFilterDropdown'", ImageView.class);
    target.tvAllFilterView = Utils.findRequiredViewAsType(source, R.id.tv_all_filter, "field 'tvAllFilterView'", TextView.class);
    // This view has a listener but no fragment field. The description therefore names only the
    // method, and viewTableFormLayout is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_table_form_layout, "method 'onTableFormDropdownClick'");
    viewTableFormLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTableFormDropdownClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_filter_layout, "method 'onAllFilterClick'");
    viewAllFilterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllFilterClick();
      }
    });
    // The label views from here to the end of the constructor repeat the statistic handler of
    // their value views. Tapping either the number or its caption gives the same call, told apart
    // only by the View passed in.
    view = Utils.findRequiredView(source, R.id.tv_customer_num_text, "method 'onApplicationStatsDetailClick'");
    viewCustomerNumText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_money_num_text, "method 'onApplicationStatsDetailClick'");
    viewOrderMoneyNumText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_percent_text, "method 'onApplicationStatsDetailClick'");
    viewOrderPercentText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_order_num_text, "method 'onApplicationStatsDetailClick'");
    viewSignOrderNumText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_order_money_text, "method 'onApplicationStatsDetailClick'");
    viewSignOrderMoneyText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_order_rate_text, "method 'onApplicationStatsDetailClick'");
    viewSignOrderRateText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplicationStatsDetailClick(v);
      }
    });
  }

  /**
   * Overrides must call this through super. It should run before the fragment's view is dropped so
   * that neither the fragment nor the listeners keep the old hierarchy reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any cleanup, so a second call throws at
    // once instead of running the cleanup again.
    MarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views. Code in the fragment
    // that runs after unbind will find these fields null.
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.dataLayout = null;
    target.progressBar = null;
    target.areaTableLayout = null;
    target.tvPersonFilter = null;
    target.viewLine = null;
    target.tvBusinessType = null;
    target.tvSignOrderMoney = null;
    target.tvSignOrderNum = null;
    target.tvSignOrderRate = null;
    target.tv_customer_num = null;
    target.tvOrderMoneyNum = null;
    target.tvOrderPercent = null;
    target.tvTableFormDropdown = null;
    target.tableFormLayout = null;
    target.pieChart = null;
    target.lineChart = null;
    target.pieColorView = null;
    target.tvSelectTime = null;
    target.tvAllFilterDropdown = null;
    target.tvAllFilterView = null;

    // Each listener is an anonymous class holding the fragment, so it is removed from its view
    // before the field is cleared. This drops the link from the view back to the fragment. The
    // calls assume the constructor set every field, which holds because it throws rather than
    // leave one unset.
    viewPersonFilter.setOnClickListener(null);
    viewPersonFilter = null;
    viewSignOrderMoney.setOnClickListener(null);
    viewSignOrderMoney = null;
    viewSignOrderNum.setOnClickListener(null);
    viewSignOrderNum = null;
    viewSignOrderRate.setOnClickListener(null);
    viewSignOrderRate = null;
    viewCustomerNum.setOnClickListener(null);
    viewCustomerNum = null;
    viewOrderMoneyNum.setOnClickListener(null);
    viewOrderMoneyNum = null;
    viewOrderPercent.setOnClickListener(null);
    viewOrderPercent = null;
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
    viewTableFormLayout.setOnClickListener(null);
    viewTableFormLayout = null;
    viewAllFilterLayout.setOnClickListener(null);
    viewAllFilterLayout = null;
    viewCustomerNumText.setOnClickListener(null);
    viewCustomerNumText = null;
    viewOrderMoneyNumText.setOnClickListener(null);
    viewOrderMoneyNumText = null;
    viewOrderPercentText.setOnClickListener(null);
    viewOrderPercentText = null;
    viewSignOrderNumText.setOnClickListener(null);
    viewSignOrderNumText = null;
    viewSignOrderMoneyText.setOnClickListener(null);
    viewSignOrderMoneyText = null;
    viewSignOrderRateText.setOnClickListener(null);
    // When unbind finishes, no listener is left on any view that the constructor touched.
    viewSignOrderRateText = null;
  }
}
