/*
 * Connects the fragment's annotated view fields to views found under a root view and later clears
 * them. The constructor looks up each id under source and stores the view in the matching field; a
 * missing view or one of the wrong class makes the lookup throw, and the description string names
 * the field in that error. unbind drops the target first and then nulls every field, so a second
 * unbind throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsListView;
import com.dorderia.renovation.view.LineChartView;

public class BasePrincipalStatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private BasePrincipalStatisticsFragment target;

    /**
     * Must be called on the UI thread with a root view whose layout contains every id below.
     */
    @UiThread
    public BasePrincipalStatisticsFragment_ViewBinding(BasePrincipalStatisticsFragment target, View source) {
        this.target = target;

        target.mTvCalendarTime = Utils.findRequiredViewAsType(source, R.id.tv_calendar_time, "field 'mTvCalendarTime'", TextView.class);
        target.mTvTargetTask = Utils.findRequiredViewAsType(source, R.id.tv_target_task, "field 'mTvTargetTask'", TextView.class);
        target.mTvCompleteTask = Utils.findRequiredViewAsType(source, R.id.tv_complete_task, "field 'mTvCompleteTask'", TextView.class);
        target.mTvRateOfAchievement = Utils.findRequiredViewAsType(source, R.id.tv_rate_of_achievement, "field 'mTvRateOfAchievement'", TextView.class);
        target.mTvSaleOrderRank = Utils.findRequiredViewAsType(source, R.id.tv_sale_order_rank, "field 'mTvSaleOrderRank'", TextView.class);
        target.mTvTrendMap = Utils.findRequiredViewAsType(source, R.id.tv_trend_map, "field 'mTvTrendMap'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvOrders = Utils.findRequiredViewAsType(source, R.id.tv_orders, "field 'mTvOrders'", TextView.class);
        target.mTvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'mTvSalesVolume'", TextView.class);
        target.mTvBusinessBrand = Utils.findRequiredViewAsType(source, R.id.tv_business_brand, "field 'mTvBusinessBrand'", TextView.class);
        target.mIvBusinessBrand = Utils.findRequiredViewAsType(source, R.id.iv_business_brand, "field 'mIvBusinessBrand'", ImageView.class);
        target.mTvBusinessClass = Utils.findRequiredViewAsType(source, R.id.tv_business_class, "field 'mTvBusinessClass'", TextView.class);
        target.mIvBusinessClass = Utils.findRequiredViewAsType(source, R.id.iv_business_class, "field 'mIvBusinessClass'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.ilv_rank, "field 'mListView'", ItemsListView.class);
        target.mTvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'mTvNow'", TextView.class);
        target.mTvYoy = Utils.findRequiredViewAsType(source, R.id.tv_yoy, "field 'mTvYoy'", TextView.class);
        target.mTvMom = Utils.findRequiredViewAsType(source, R.id.tv_mom, "field 'mTvMom'", TextView.class);
        // These two are looked up as plain View, so only their presence is checked, not their
        // class.
        target.ilOrderMiddle = Utils.findRequiredView(source, R.id.il_order_middle, "field 'ilOrderMiddle'");
        target.ilTrendMiddle = Utils.findRequiredView(source, R.id.il_trend_middle, "field 'ilTrendMiddle'");
        target.tvSaleTotalSalary = Utils.findRequiredViewAsType(source, R.id.tv_sale_total_salary, "field 'tvSaleTotalSalary'", TextView.class);
        target.tvSaleTotalProportion = Utils.findRequiredViewAsType(source, R.id.tv_sale_total_proportion, "field 'tvSaleTotalProportion'", TextView.class);
        target.tvOrderTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_count, "field 'tvOrderTotalCount'", TextView.class);
        target.tvOrderTotalReach = Utils.findRequiredViewAsType(source, R.id.tv_order_total_reach, "field 'tvOrderTotalReach'", TextView.class);
        target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'mLineChartView'", LineChartView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePrincipalStatisticsFragment target = this.target;
        // Guards against releasing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the guard trips on any later
        // call.
        this.target = null;

        // Nulling the fields stops the fragment from holding views once its layout is released.
        target.mTvCalendarTime = null;
        target.mTvTargetTask = null;
        target.mTvCompleteTask = null;
        target.mTvRateOfAchievement = null;
        target.mTvSaleOrderRank = null;
        target.mTvTrendMap = null;
        target.mRecyclerView = null;
        target.mTvOrders = null;
        target.mTvSalesVolume = null;
        target.mTvBusinessBrand = null;
        target.mIvBusinessBrand = null;
        target.mTvBusinessClass = null;
        target.mIvBusinessClass = null;
        target.mListView = null;
        target.mTvNow = null;
        target.mTvYoy = null;
        target.mTvMom = null;
        target.ilOrderMiddle = null;
        target.ilTrendMiddle = null;
        target.tvSaleTotalSalary = null;
        target.tvSaleTotalProportion = null;
        target.tvOrderTotalCount = null;
        target.tvOrderTotalReach = null;
        target.mLineChartView = null;
        target.swipeRefreshLayout = null;
        target.tvPosition = null;
    }
}
