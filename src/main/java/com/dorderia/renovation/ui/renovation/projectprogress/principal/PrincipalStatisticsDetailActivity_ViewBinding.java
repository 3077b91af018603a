/*
 * Binds the activity's view fields to views found by id under a source view and sends clicks from
 * eight views to the activity's onClick. Each clickable view is kept in its own field so unbind
 * can remove its listener. back_rl and iv_calendar_time are kept only for that purpose and fill no
 * activity field. unbind clears the target and every bound field, and calling it a second time
 * throws.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

/**
 * A null target marks the bindings as cleared.
 */
public class PrincipalStatisticsDetailActivity_ViewBinding implements Unbinder {
    private PrincipalStatisticsDetailActivity target;

    /**
     * Kept only so unbind can detach each click listener.
     */
    private View calendarTimeView;
    private View brandView;
    private View categoryView;
    private View customerView;
    private View salesVolumeView;
    private View ordersView;
    private View backView;
    private View calendarIconView;

    /**
     * Searches from the window's decor view, so every id must exist somewhere in the activity's
     * content.
     */
    @UiThread
    public PrincipalStatisticsDetailActivity_ViewBinding(PrincipalStatisticsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails fast: findRequiredView and findRequiredViewAsType throw when an id is
     * absent, and the description string names the field or method in that error.
     */
    @UiThread
    public PrincipalStatisticsDetailActivity_ViewBinding(final PrincipalStatisticsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        // A view that both fills a field and takes clicks is looked up once, cast to TextView for
        // the field, then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_calendar_time, "field 'tvCalendarTime' and method 'onClick'");
        target.tvCalendarTime = Utils.castView(view, R.id.tv_calendar_time, "field 'tvCalendarTime'", TextView.class);
        calendarTimeView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views, so they get no listener.
        target.tvTargetTask = Utils.findRequiredViewAsType(source, R.id.tv_target_task, "field 'tvTargetTask'", TextView.class);
        target.tvCompleteTask = Utils.findRequiredViewAsType(source, R.id.tv_complete_task, "field 'tvCompleteTask'", TextView.class);
        target.tvRateOfAchievement = Utils.findRequiredViewAsType(source, R.id.tv_rate_of_achievement, "field 'tvRateOfAchievement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
        target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        brandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
        target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onClick'");
        target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        customerView = view;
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
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPosition = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tvUserPosition'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.ilv_list, "field 'mListView'", ListView.class);
        // back_rl only takes clicks, and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The calendar icon reaches the same onClick case as the date label, which opens the date
        // dialog.
        view = Utils.findRequiredView(source, R.id.iv_calendar_time, "method 'onClick'");
        calendarIconView = view;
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
        PrincipalStatisticsDetailActivity target = this.target;
        // Clearing target first means a second call finds null and throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.textViewTitle = null;
        target.tvCalendarTime = null;
        target.tvTargetTask = null;
        target.tvCompleteTask = null;
        target.tvRateOfAchievement = null;
        target.tvBrand = null;
        target.tvCategory = null;
        target.tvCustomer = null;
        target.tvSalesVolume = null;
        target.tvOrders = null;
        target.tvUserName = null;
        target.tvUserPosition = null;
        target.mListView = null;

        // Listeners are removed before the references are dropped, so the views no longer lead
        // back to the activity through target.onClick.
        calendarTimeView.setOnClickListener(null);
        calendarTimeView = null;
        brandView.setOnClickListener(null);
        brandView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        customerView.setOnClickListener(null);
        customerView = null;
        salesVolumeView.setOnClickListener(null);
        salesVolumeView = null;
        ordersView.setOnClickListener(null);
        ordersView = null;
        backView.setOnClickListener(null);
        backView = null;
        calendarIconView.setOnClickListener(null);
        calendarIconView = null;
    }
}
