/*
 * Wires MaterialFragment to its inflated layout. The constructor looks up each view by id in the
 * source view and stores it in the matching fragment field. For seven clickable views it attaches
 * a debouncing click listener that calls a fragment handler, and it keeps those seven views here.
 * unbind reverses all of this: it nulls the fragment's view fields, removes the listeners and
 * drops the kept views. It may run only once per binding.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.TwoLineTextView;

public class MaterialFragment_ViewBinding implements Unbinder {
    private MaterialFragment fragment;
    /**
     * These views carry click listeners and are held here so that unbind can detach them; views
     * without listeners live only in the fragment's fields.
     */
    private View tvMaterialOrderMoneyView;
    private View tvWorkCompanyOrderView;
    private View tvPersonFilterView;
    private View tvBrandSelectorView;
    private View tvSelectTimeView;
    private View tvTableFormLayoutView;
    private View tvAllFilterLayoutView;

    @UiThread
    public MaterialFragment_ViewBinding(final MaterialFragment fragment, View source) {
        this.fragment = fragment;
        
        // A required lookup throws, with a message naming the quoted field or method, when the id
        // is missing from the layout. A layout edit that removes one of these ids therefore fails
        // at bind time rather than leaving a null field.
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.dataLayout = Utils.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
        fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'emptyView'", TextView.class);
        fragment.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // Both order-amount views call the same handler and pass the clicked view, so the fragment
        // tells them apart by the view it receives.
        View view = Utils.findRequiredView(source, R.id.tv_main_material_order_money, "field 'tvMaterialOrderMoney' and method 'onStatDetailInfoClick'");
        fragment.tvMaterialOrderMoney = Utils.castView(view, R.id.tv_main_material_order_money, "field 'tvMaterialOrderMoney'", TwoLineTextView.class);
        this.tvMaterialOrderMoneyView = view;
        // DebouncingOnClickListener drops a repeat click that arrives straight after the first, so
        // a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onStatDetailInfoClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.tv_work_company_order, "field 'tvWorkCompanyOrder' and method 'onStatDetailInfoClick'");
        fragment.tvWorkCompanyOrder = Utils.castView(view, R.id.tv_work_company_order, "field 'tvWorkCompanyOrder'", TwoLineTextView.class);
        this.tvWorkCompanyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onStatDetailInfoClick(view);
            }
        });
        
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // Unlike the stat views, the person filter's handler takes no arguments, so the clicked
        // view is not passed on.
        view = Utils.findRequiredView(source, R.id.tv_person_filter, "field 'tvPersonFilter' and method 'onClick'");
        fragment.tvPersonFilter = Utils.castView(view, R.id.tv_person_filter, "field 'tvPersonFilter'", TextView.class);
        this.tvPersonFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick();
            }
        });
        
        fragment.areaTableLayout = Utils.findRequiredViewAsType(source, R.id.area_table_layout, "field 'areaTableLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_brand_selector, "field 'tvBrandSelector' and method 'onBrandSelectorClick'");
        fragment.tvBrandSelector = Utils.castView(view, R.id.tv_brand_selector, "field 'tvBrandSelector'", TextView.class);
        this.tvBrandSelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onBrandSelectorClick();
            }
        });
        
        fragment.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_table_form, "field 'tvBusinessType'", TextView.class);
        fragment.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        fragment.tableFormLayout = Utils.findRequiredViewAsType(source, R.id.table_form_layout, "field 'tableFormLayout'", ViewGroup.class);
        fragment.tvAllFilterView = Utils.findRequiredViewAsType(source, R.id.tv_all_filter, "field 'tvAllFilterView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onSelectTimeViewClick'");
        fragment.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        this.tvSelectTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onSelectTimeViewClick();
            }
        });
        
        // The table-form and all-filter containers are looked up only to attach click handlers;
        // the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.tv_table_form_layout, "method 'onTableFormDropdownClick'");
        this.tvTableFormLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onTableFormDropdownClick();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.tv_all_filter_layout, "method 'onAllFilterClick'");
        this.tvAllFilterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onAllFilterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the reference before any other work makes a second unbind throw instead of
        // calling methods on views that are already null.
        MaterialFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // Nulling these fields lets the view hierarchy be released while the fragment object lives
        // on, so fragment code that runs after unbind sees null views.
        fragment.swipeRefreshLayout = null;
        fragment.dataLayout = null;
        fragment.emptyView = null;
        fragment.viewLine = null;
        fragment.tvMaterialOrderMoney = null;
        fragment.tvWorkCompanyOrder = null;
        fragment.progressBar = null;
        fragment.tvPersonFilter = null;
        fragment.areaTableLayout = null;
        fragment.tvBrandSelector = null;
        fragment.tvBusinessType = null;
        fragment.lineChart = null;
        fragment.tableFormLayout = null;
        fragment.tvAllFilterView = null;
        fragment.tvSelectTime = null;

        // Removing each listener cuts the link from the view to the anonymous listener and,
        // through it, to the fragment.
        this.tvMaterialOrderMoneyView.setOnClickListener(null);
        this.tvMaterialOrderMoneyView = null;
        this.tvWorkCompanyOrderView.setOnClickListener(null);
        this.tvWorkCompanyOrderView = null;
        this.tvPersonFilterView.setOnClickListener(null);
        this.tvPersonFilterView = null;
        this.tvBrandSelectorView.setOnClickListener(null);
        this.tvBrandSelectorView = null;
        this.tvSelectTimeView.setOnClickListener(null);
        this.tvSelectTimeView = null;
        this.tvTableFormLayoutView.setOnClickListener(null);
        this.tvTableFormLayoutView = null;
        this.tvAllFilterLayoutView.setOnClickListener(null);
        this.tvAllFilterLayoutView = null;
    }
}
