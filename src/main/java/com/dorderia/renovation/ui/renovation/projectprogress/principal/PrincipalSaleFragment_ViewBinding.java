/*
 * Connects eleven clickable views in the sales fragment's layout to its single onClick handler, on
 * top of the views bound by the parent binding. The constructor finds each view by id, stores it
 * and installs a debouncing listener that passes the clicked view to target.onClick, which
 * switches on the view id. unbind first clears target, so a repeated call throws
 * IllegalStateException, then removes each listener and reference and ends with the parent's
 * unbind. The constructor is marked for the UI thread.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class PrincipalSaleFragment_ViewBinding extends BasePrincipalStatisticsFragment_ViewBinding {
    /**
     * Fragment receiving the clicks; null after unbind, which marks the binding as released.
     */
    private PrincipalSaleFragment target;

    /**
     * Kept only so unbind can find the views whose listeners it must remove.
     */
    private View tvCalendarTime;
    private View tvSaleOrderRank;
    private View tvTrendMap;
    private View tvSalesVolume;
    private View tvOrders;
    private View tvNow;
    private View tvYoy;
    private View tvMom;
    private View tvBusinessBrand;
    private View tvBusinessClass;
    private View ivCalendarTime;

    @UiThread
    public PrincipalSaleFragment_ViewBinding(final PrincipalSaleFragment target, View source) {
        // The parent binds its views before any listener here is attached.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if this id is absent from the inflated layout; the text passed
        // in describes the binding in that error.
        view = Utils.findRequiredView(source, R.id.tv_calendar_time, "method 'onClick'");
        tvCalendarTime = view;
        // Clicks arriving before the main thread re-enables them are dropped, so a fast double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sale_order_rank, "method 'onClick'");
        tvSaleOrderRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trend_map, "method 'onClick'");
        tvTrendMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sales_volume, "method 'onClick'");
        tvSalesVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_orders, "method 'onClick'");
        tvOrders = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_now, "method 'onClick'");
        tvNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yoy, "method 'onClick'");
        tvYoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mom, "method 'onClick'");
        tvMom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The brand and class views are bound here too, but the fragment's onClick sends their ids
        // to its default branch, which returns without acting.
        view = Utils.findRequiredView(source, R.id.tv_business_brand, "method 'onClick'");
        tvBusinessBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_business_class, "method 'onClick'");
        tvBusinessClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The calendar icon and text share one handler, which treats both ids the same way and
        // opens the time picker.
        view = Utils.findRequiredView(source, R.id.iv_calendar_time, "method 'onClick'");
        ivCalendarTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Releases in reverse order: this class's listeners first, the parent's bindings last.
     */
    @Override
    public void unbind() {
        PrincipalSaleFragment target = this.target;
        // A second unbind on the same binding fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views so the check above catches any later call.
        this.target = null;

        // Dropping the listener releases the anonymous object that holds the fragment, so the view
        // stops keeping it reachable.
        tvCalendarTime.setOnClickListener(null);
        tvCalendarTime = null;
        tvSaleOrderRank.setOnClickListener(null);
        tvSaleOrderRank = null;
        tvTrendMap.setOnClickListener(null);
        tvTrendMap = null;
        tvSalesVolume.setOnClickListener(null);
        tvSalesVolume = null;
        tvOrders.setOnClickListener(null);
        tvOrders = null;
        tvNow.setOnClickListener(null);
        tvNow = null;
        tvYoy.setOnClickListener(null);
        tvYoy = null;
        tvMom.setOnClickListener(null);
        tvMom = null;
        tvBusinessBrand.setOnClickListener(null);
        tvBusinessBrand = null;
        tvBusinessClass.setOnClickListener(null);
        tvBusinessClass = null;
        ivCalendarTime.setOnClickListener(null);
        ivCalendarTime = null;

        // The parent binding is released only after all views added here are cleared.
        super.unbind();
    }
}
