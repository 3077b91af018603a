/*
 * Binds BarChartActivity's views. The constructor stores twenty views in the activity's fields:
 * title, user chip, position and name texts, the bar and line charts, filter and unit texts, four
 * period toggles, and the year row with its three labels. It sends clicks on nine views to
 * onViewClicked(View), which must tell them apart by id. unbind() clears every field, removes
 * every listener and throws if called twice.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dorderia.renovation.R;

public class BarChartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated call is detected.
   */
  private BarChartActivity target;

  /**
   * One field per clickable view. Three of them (back, department, calendar) have no activity
   * field, so these fields are their only references.
   */
  private View flUserView;
  private View flExtraView;
  private View monthView;
  private View quarterView;
  private View halfYearView;
  private View yearView;
  private View backView;
  private View departmentView;
  private View calendarView;

  @UiThread
  public BarChartActivity_ViewBinding(BarChartActivity target) {
    // Roots the lookups at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. Utils throws at bind time if an id is missing or a view is not of
   * the expected type. For example, bar_chart must be a BarChart and line_chart a LineChart.
   */
  @UiThread
  public BarChartActivity_ViewBinding(final BarChartActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The user chip is both stored and clickable, so it is found once, cast, and given a listener.
    view = Utils.findRequiredView(source, R.id.fl_search_layout, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_search_layout, "field 'flUser'", FrameLayout.class);
    flUserView = view;
    // DebouncingOnClickListener ignores clicks that come before the next main-thread frame, which
    // blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mTvSearchUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_user_name, "field 'mTvSearchUserName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.tvFilterDepartment = Utils.findRequiredViewAsType(source, R.id.tv_filter_department, "field 'tvFilterDepartment'", TextView.class);
    // The extra filter frame is stored and clickable; its text, tvFilterExtra, is bound separately
    // below and takes no clicks.
    view = Utils.findRequiredView(source, R.id.fl_extra, "field 'mFlExtra' and method 'onViewClicked'");
    target.mFlExtra = Utils.castView(view, R.id.fl_extra, "field 'mFlExtra'", FrameLayout.class);
    flExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    target.tvFilterExtra = Utils.findRequiredViewAsType(source, R.id.tv_filter_extra, "field 'tvFilterExtra'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    // The month, quarter, half-year and year toggles are CheckedTextViews with one shared handler.
    // Which toggle is checked is left to the activity.
    view = Utils.findRequiredView(source, R.id.ctv_month, "field 'mCtvMonth' and method 'onViewClicked'");
    target.mCtvMonth = Utils.castView(view, R.id.ctv_month, "field 'mCtvMonth'", CheckedTextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    view = Utils.findRequiredView(source, R.id.ctv_quarter, "field 'mCtvQuarter' and method 'onViewClicked'");
    target.mCtvQuarter = Utils.castView(view, R.id.ctv_quarter, "field 'mCtvQuarter'", CheckedTextView.class);
    quarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    view = Utils.findRequiredView(source, R.id.ctv_half_year, "field 'mCtvHalfYear' and method 'onViewClicked'");
    target.mCtvHalfYear = Utils.castView(view, R.id.ctv_half_year, "field 'mCtvHalfYear'", CheckedTextView.class);
    halfYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    view = Utils.findRequiredView(source, R.id.ctv_year, "field 'mCtvYear' and method 'onViewClicked'");
    target.mCtvYear = Utils.castView(view, R.id.ctv_year, "field 'mCtvYear'", CheckedTextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    // The year row and its three labels are display-only, so they take no listener.
    target.mLlYear = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'mLlYear'", LinearLayout.class);
    target.mTvYearLabelFirst = Utils.findRequiredViewAsType(source, R.id.tv_year_label_first, "field 'mTvYearLabelFirst'", TextView.class);
    target.mTvYearLabelSecond = Utils.findRequiredViewAsType(source, R.id.tv_year_label_second, "field 'mTvYearLabelSecond'", TextView.class);
    target.mTvYearLabelThird = Utils.findRequiredViewAsType(source, R.id.tv_year_label_third, "field 'mTvYearLabelThird'", TextView.class);
    // iv_back, fl_department and iv_calender are bound for clicks only, with no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    view = Utils.findRequiredView(source, R.id.fl_department, "method 'onViewClicked'");
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    view = Utils.findRequiredView(source, R.id.iv_calender, "method 'onViewClicked'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before the rest, so a second call throws
    // "Bindings already cleared."
    BarChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity keeps no views after its layout is discarded.
    target.mTvTitle = null;
    target.flUser = null;
    target.mIvSearch = null;
    target.mTvSearchUserName = null;
    target.mTvPosition = null;
    target.mTvName = null;
    target.mBarChart = null;
    target.mLineChart = null;
    target.tvFilterDepartment = null;
    target.mFlExtra = null;
    target.tvFilterExtra = null;
    target.mTvUnit = null;
    target.mCtvMonth = null;
    target.mCtvQuarter = null;
    target.mCtvHalfYear = null;
    target.mCtvYear = null;
    target.mLlYear = null;
    target.mTvYearLabelFirst = null;
    target.mTvYearLabelSecond = null;
    target.mTvYearLabelThird = null;

    // Removing each listener frees the activity, which every anonymous listener captures.
    flUserView.setOnClickListener(null);
    flUserView = null;
    flExtraView.setOnClickListener(null);
    flExtraView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    quarterView.setOnClickListener(null);
    quarterView = null;
    halfYearView.setOnClickListener(null);
    halfYearView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    backView.setOnClickListener(null);
    backView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
