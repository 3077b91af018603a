/*
 * Wires the statistics activity to its layout: the constructor looks up each required view by id,
 * stores it in the matching activity field, and attaches a debounced click listener to twelve of
 * them, all routed to the activity's single onClick. The one-argument constructor starts the
 * search from the window's decor view, and the two-argument one accepts any root view. unbind
 * releases the activity's view fields and detaches every listener. It can run only once per
 * binding, because the target is cleared first and a second call throws.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.LineChartView;

public class BusinessPrincipalStatisticsActivity_ViewBinding implements Unbinder {
  private BusinessPrincipalStatisticsActivity target;

  /**
   * Views that received a click listener, kept here only so unbind can remove those listeners;
   * backView and calendarTimeIconView have no matching activity field and exist just for clicks.
   */
  private View closeView;
  private View saleOrderRankView;
  private View trendMapView;
  private View calendarTimeView;
  private View salesVolumeView;
  private View ordersView;
  private View averageSingleValueView;
  private View nowView;
  private View yoyView;
  private View momView;
  private View backView;
  private View calendarTimeIconView;

  @UiThread
  public BusinessPrincipalStatisticsActivity_ViewBinding(
      BusinessPrincipalStatisticsActivity target) {
    // Searching from the decor view means the activity's content view must already be set,
    // otherwise findRequiredView throws for the first id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessPrincipalStatisticsActivity_ViewBinding(final BusinessPrincipalStatisticsActivity target,
      View source) {
    // Keeping the target lets unbind null its fields, and a non-null target also marks the binding
    // as still active.
    this.target = target;

    View view;
    // The description string goes into the exception raised when the id is absent from the layout,
    // naming both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // finished being handled, so a quick double tap reaches onClick once; every listener calls the
    // same onClick, so the activity tells views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds the view and casts it in
    // a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sale_order_rank, "field 'tvSaleOrderRank' and method 'onClick'");
    target.tvSaleOrderRank = Utils.castView(view, R.id.tv_sale_order_rank, "field 'tvSaleOrderRank'", TextView.class);
    saleOrderRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trend_map, "field 'tvTrendMap' and method 'onClick'");
    target.tvTrendMap = Utils.castView(view, R.id.tv_trend_map, "field 'tvTrendMap'", TextView.class);
    trendMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar_time, "field 'tvCalendarTime' and method 'onClick'");
    target.tvCalendarTime = Utils.castView(view, R.id.tv_calendar_time, "field 'tvCalendarTime'", TextView.class);
    calendarTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales_volume, "field 'tvSalesVolume' and method 'onClick'");
    target.tvSalesVolume = Utils.castView(view, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    salesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_orders, "field 'tvOrders' and method 'onClick'");
    target.tvOrders = Utils.castView(view, R.id.tv_orders, "field 'tvOrders'", TextView.class);
    ordersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_average_single_value, "field 'tvAverageSingleValue' and method 'onClick'");
    target.tvAverageSingleValue = Utils.castView(view, R.id.tv_average_single_value, "field 'tvAverageSingleValue'", TextView.class);
    averageSingleValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This run of views is bound with no listener: the position list, rank list, summary texts,
    // chart containers and chart, and the money/order row.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recyclerView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ilv_rank, "field 'listView'", ListView.class);
    target.tvSalesTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_sales_total_money, "field 'tvSalesTotalMoney'", TextView.class);
    target.tvTotalOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_orders, "field 'tvTotalOrders'", TextView.class);
    target.tvAverageMoney = Utils.findRequiredViewAsType(source, R.id.tv_average_money, "field 'tvAverageMoney'", TextView.class);
    target.tvRandDepartment = Utils.findRequiredViewAsType(source, R.id.tv_rand_department, "field 'tvRandDepartment'", TextView.class);
    target.rlPjdz = Utils.findRequiredViewAsType(source, R.id.rl_pjdz, "field 'rlPjdz'", RelativeLayout.class);
    target.mRlLineChartView = Utils.findRequiredViewAsType(source, R.id.rl_line_chart_view, "field 'mRlLineChartView'", RelativeLayout.class);
    target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'mLineChartView'", LineChartView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_money_order, "field 'mLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'mTvNow' and method 'onClick'");
    target.mTvNow = Utils.castView(view, R.id.tv_now, "field 'mTvNow'", TextView.class);
    nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yoy, "field 'mTvYoy' and method 'onClick'");
    target.mTvYoy = Utils.castView(view, R.id.tv_yoy, "field 'mTvYoy'", TextView.class);
    yoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mom, "field 'mTvMom' and method 'onClick'");
    target.mTvMom = Utils.castView(view, R.id.tv_mom, "field 'mTvMom'", TextView.class);
    momView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The back and calendar icons only need clicks, so they are found but never assigned to an
    // activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calendar_time, "method 'onClick'");
    calendarTimeIconView = view;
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
    BusinessPrincipalStatisticsActivity target = this.target;
    // A second unbind would otherwise operate on released views, so it fails fast instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, the binding
    // still counts as released.
    this.target = null;

    // After this point the activity's view fields read as null, so code running after unbind must
    // not touch them.
    target.tvClose = null;
    target.tvTitle = null;
    target.tvSaleOrderRank = null;
    target.tvTrendMap = null;
    target.tvCalendarTime = null;
    target.tvSalesVolume = null;
    target.tvOrders = null;
    target.tvAverageSingleValue = null;
    target.recyclerView = null;
    target.listView = null;
    target.tvSalesTotalMoney = null;
    target.tvTotalOrders = null;
    target.tvAverageMoney = null;
    target.tvRandDepartment = null;
    target.rlPjdz = null;
    target.mRlLineChartView = null;
    target.mLineChartView = null;
    target.mLinearLayout = null;
    target.mTvNow = null;
    target.mTvYoy = null;
    target.mTvMom = null;
    target.swipeRefreshLayout = null;

    // Each listener calls back into the activity through the captured target, so it is removed
    // from the view before the reference itself is dropped.
    closeView.setOnClickListener(null);
    closeView = null;
    saleOrderRankView.setOnClickListener(null);
    saleOrderRankView = null;
    trendMapView.setOnClickListener(null);
    trendMapView = null;
    calendarTimeView.setOnClickListener(null);
    calendarTimeView = null;
    salesVolumeView.setOnClickListener(null);
    salesVolumeView = null;
    ordersView.setOnClickListener(null);
    ordersView = null;
    averageSingleValueView.setOnClickListener(null);
    averageSingleValueView = null;
    nowView.setOnClickListener(null);
    nowView = null;
    yoyView.setOnClickListener(null);
    yoyView = null;
    momView.setOnClickListener(null);
    momView = null;
    backView.setOnClickListener(null);
    backView = null;
    calendarTimeIconView.setOnClickListener(null);
    calendarTimeIconView = null;
  }
}
