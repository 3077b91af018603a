/*
 * Connects eleven clickable views in the fragment's layout to the fragment's single onClick
 * handler, after the parent binding has bound its own views. The constructor finds each view by
 * id, keeps the reference and installs a DebouncingOnClickListener that forwards the clicked view
 * to target.onClick. unbind undoes this: it clears target first, so a second call throws
 * IllegalStateException, then removes each listener and reference, and finally lets the parent
 * release its views. The constructor is marked to run on the UI thread.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class BusinessSaleFragment_ViewBinding extends BasePrincipalStatisticsFragment_ViewBinding {
    /**
     * Fragment that receives the clicks; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private BusinessSaleFragment target;

    /**
     * These references are kept only so unbind can remove the listeners it installed; nothing else
     * reads them.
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
    public BusinessSaleFragment_ViewBinding(final BusinessSaleFragment target, View source) {
        // The parent binding runs first, so views it binds are ready before these listeners are
        // added.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with an exception if the layout has no view with this id; the
        // text passed in describes the binding in that error.
        view = Utils.findRequiredView(source, R.id.tv_calendar_time, "method 'onClick'");
        tvCalendarTime = view;
        // The debouncing listener drops a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap reaches onClick once.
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
        // The calendar icon and the calendar text both forward to the same handler, which can tell
        // them apart only by view id.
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
     * Undoes the constructor in the reverse direction: child listeners first, parent bindings
     * last.
     */
    @Override
    public void unbind() {
        BusinessSaleFragment target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released so any later unbind on this object hits the check
        // above.
        this.target = null;

        // Removing the listener drops the anonymous object that holds the fragment, so the view no
        // longer keeps the fragment reachable.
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

        // The parent is unbound last, after every view this class added has been released.
        super.unbind();
    }
}
