/*
 * Connects the performance screen's layout to the fields and click handling of
 * MyPerformanceActivity. The constructor looks up each required view under a given root, stores it
 * in the activity's fields, and attaches debounced click listeners that all forward to the
 * activity's single onClick(View). References to every clicked view are kept here as well, so
 * unbind can detach the listeners and null the activity's fields. The order of calls is fixed:
 * construct once after the layout is inflated, then call unbind at most once, because a second
 * call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.piechart.PieColorView;

/**
 * Holds the activity and the clickable views between binding and unbinding, so the same object can
 * undo everything it set up.
 */
public class MyPerformanceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the only marker that the binding has been cleared.
   */
  private MyPerformanceActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove that
   * listener. Only avatarView and customerManageView also back fields on the activity; the others
   * exist here purely for their clicks.
   */
  private View avatarView;

  private View customerManageView;

  private View backView;

  private View searchLayoutView;

  private View signValueView;

  private View averageValueView;

  private View meanAreaView;

  private View raceCostView;

  private View designFeeView;

  private View customerSourceView;

  private View orderTransformView;

  private View depositTimeView;

  private View signTimeView;

  private View constructionSiteView;

  private View projectStatisticsView;

  private View projectSignMoneyView;

  private View projectSignCountView;

  private View projectAverageValueView;

  private View projectRaceCostView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view; otherwise the required lookups below fail.
   */
  @UiThread
  public MyPerformanceActivity_ViewBinding(MyPerformanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds plain fields with one lookup each, and binds clickable views with a lookup followed by a
   * listener that forwards to target.onClick.
   */
  @UiThread
  public MyPerformanceActivity_ViewBinding(final MyPerformanceActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view; the view is copied into its own
    // field before the variable is overwritten.
    View view;
    // A required lookup throws if the id is missing under source or the view has another type. The
    // quoted text only names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mTvSearchUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_user_name, "field 'mTvSearchUserName'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFlNoRight = Utils.findRequiredViewAsType(source, R.id.fl_no_right, "field 'mFlNoRight'", FrameLayout.class);
    target.mPieColorView = Utils.findRequiredViewAsType(source, R.id.pie_color_view, "field 'mPieColorView'", PieColorView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mRvCustomerAnalysis = Utils.findRequiredViewAsType(source, R.id.rv_customer_analysis, "field 'mRvCustomerAnalysis'", RecyclerView.class);
    target.mTvValueNum = Utils.findRequiredViewAsType(source, R.id.tv_value_num, "field 'mTvValueNum'", TextView.class);
    target.mTvAverageValueNum = Utils.findRequiredViewAsType(source, R.id.tv_average_value_num, "field 'mTvAverageValueNum'", TextView.class);
    target.mTvMeanAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_mean_area_num, "field 'mTvMeanAreaNum'", TextView.class);
    target.mTvRaceCostNum = Utils.findRequiredViewAsType(source, R.id.tv_race_cost_num, "field 'mTvRaceCostNum'", TextView.class);
    target.mTvDesignFeeNum = Utils.findRequiredViewAsType(source, R.id.tv_design_fee_num, "field 'mTvDesignFeeNum'", TextView.class);
    target.mTvConstructionNum = Utils.findRequiredViewAsType(source, R.id.tv_construction_num, "field 'mTvConstructionNum'", TextView.class);
    target.mTvSignMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_sign_money_name, "field 'mTvSignMoneyName'", TextView.class);
    target.mTvSignCountName = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_name, "field 'mTvSignCountName'", TextView.class);
    target.mTvAverageOrderName = Utils.findRequiredViewAsType(source, R.id.tv_average_order_name, "field 'mTvAverageOrderName'", TextView.class);
    target.mTvFlatRaceName = Utils.findRequiredViewAsType(source, R.id.tv_flat_race_name, "field 'mTvFlatRaceName'", TextView.class);
    // Avatar is both a field and a click source, so it is found untyped first, then cast for the
    // field, and the same untyped view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener drops rapid repeat taps before doClick is reached, so one quick
    // double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is declared final so this anonymous listener can capture it. As a result, the
        // view keeps a reference to the activity until unbind clears the listener.
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mTvDepositTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_deposit_time_num, "field 'mTvDepositTimeNum'", TextView.class);
    target.mTvDepositTimeProportionNum = Utils.findRequiredViewAsType(source, R.id.tv_deposit_time_proportion_num, "field 'mTvDepositTimeProportionNum'", TextView.class);
    target.mTvSignTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_time_num, "field 'mTvSignTimeNum'", TextView.class);
    target.mTvSignTimeProportionNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_time_proportion_num, "field 'mTvSignTimeProportionNum'", TextView.class);
    // Same find, cast and listen pattern as the avatar: this row both fills a RelativeLayout field
    // and forwards its clicks.
    view = Utils.findRequiredView(source, R.id.root_customer_manage, "field 'mRootCustomerManage' and method 'onClick'");
    target.mRootCustomerManage = Utils.castView(view, R.id.root_customer_manage, "field 'mRootCustomerManage'", RelativeLayout.class);
    customerManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This root is bound as a field only, with no listener. Clicks for project statistics come
    // from rl_project_statistics further down.
    target.mRootProjectStatistics = Utils.findRequiredViewAsType(source, R.id.root_project_statistics, "field 'mRootProjectStatistics'", RelativeLayout.class);
    target.mRvCustomerManage = Utils.findRequiredViewAsType(source, R.id.rv_customer_manage, "field 'mRvCustomerManage'", RecyclerView.class);
    target.mRvCustomerSource = Utils.findRequiredViewAsType(source, R.id.rv_customer_source, "field 'mRvCustomerSource'", RecyclerView.class);
    target.mSvScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mSvScroll'", NestedScrollView.class);
    // Views bound by method only have no activity field. The lookup still throws when the id is
    // absent, because a listener is needed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_layout, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to the end of the constructor, each block binds one tappable statistic row. Each
    // row only forwards its clicks, so the activity receives the row view itself and has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.rl_sign_value, "method 'onClick'");
    signValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_average_value, "method 'onClick'");
    averageValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_mean_area, "method 'onClick'");
    meanAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_race_cost, "method 'onClick'");
    raceCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_design_fee, "method 'onClick'");
    designFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_customer_source, "method 'onClick'");
    customerSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_transform, "method 'onClick'");
    orderTransformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Deposit time and sign time have their number TextViews bound above as fields; these blocks
    // bind only the surrounding tappable containers.
    view = Utils.findRequiredView(source, R.id.cl_deposit_time, "method 'onClick'");
    depositTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sign_time, "method 'onClick'");
    signTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_construction_site, "method 'onClick'");
    constructionSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the clickable header for project statistics, separate from the
    // mRootProjectStatistics field bound earlier.
    view = Utils.findRequiredView(source, R.id.rl_project_statistics, "method 'onClick'");
    projectStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_project_sign_money, "method 'onClick'");
    projectSignMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_project_sign_count, "method 'onClick'");
    projectSignCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_project_average_value, "method 'onClick'");
    projectAverageValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last clickable block; its field is the last one released in unbind.
    view = Utils.findRequiredView(source, R.id.cl_project_race_cost, "method 'onClick'");
    projectRaceCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases every reference made by the constructor. First the activity's view fields are nulled,
   * then each listener is detached and its view dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The activity is read into a local before the field is nulled, so the rest of the method can
    // still reach it. A second call then sees null and throws instead of running twice.
    MyPerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the activity no longer points at views
    // from this layout.
    target.mTvTitle = null;
    target.mIvSearch = null;
    target.mTvSearchUserName = null;
    target.mSwipeRefreshLayout = null;
    target.mFlNoRight = null;
    target.mPieColorView = null;
    target.mPieChart = null;
    target.mRvCustomerAnalysis = null;
    target.mTvValueNum = null;
    target.mTvAverageValueNum = null;
    target.mTvMeanAreaNum = null;
    target.mTvRaceCostNum = null;
    target.mTvDesignFeeNum = null;
    target.mTvConstructionNum = null;
    target.mTvSignMoneyName = null;
    target.mTvSignCountName = null;
    target.mTvAverageOrderName = null;
    target.mTvFlatRaceName = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvRank = null;
    target.mTvDepositTimeNum = null;
    target.mTvDepositTimeProportionNum = null;
    target.mTvSignTimeNum = null;
    target.mTvSignTimeProportionNum = null;
    target.mRootCustomerManage = null;
    target.mRootProjectStatistics = null;
    target.mRvCustomerManage = null;
    target.mRvCustomerSource = null;
    target.mSvScroll = null;

    // Listeners are removed before the views are dropped because each one captured target. Leaving
    // a listener set would keep the activity reachable through the view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    customerManageView.setOnClickListener(null);
    customerManageView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    signValueView.setOnClickListener(null);
    signValueView = null;
    averageValueView.setOnClickListener(null);
    averageValueView = null;
    meanAreaView.setOnClickListener(null);
    meanAreaView = null;
    raceCostView.setOnClickListener(null);
    raceCostView = null;
    designFeeView.setOnClickListener(null);
    designFeeView = null;
    customerSourceView.setOnClickListener(null);
    customerSourceView = null;
    orderTransformView.setOnClickListener(null);
    orderTransformView = null;
    depositTimeView.setOnClickListener(null);
    depositTimeView = null;
    signTimeView.setOnClickListener(null);
    signTimeView = null;
    constructionSiteView.setOnClickListener(null);
    constructionSiteView = null;
    projectStatisticsView.setOnClickListener(null);
    projectStatisticsView = null;
    projectSignMoneyView.setOnClickListener(null);
    projectSignMoneyView = null;
    projectSignCountView.setOnClickListener(null);
    projectSignCountView = null;
    projectAverageValueView.setOnClickListener(null);
    projectAverageValueView = null;
    projectRaceCostView.setOnClickListener(null);
    projectRaceCostView = null;
  }
}
