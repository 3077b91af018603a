/*
 * Wires the views of an EngineeringFragment layout into the fragment's fields and routes their
 * clicks to its handler methods, following ButterKnife's Unbinder contract. The constructor looks
 * up every view under the given root, stores the typed ones on the fragment, and attaches a
 * debounced click listener to each clickable one. It also keeps its own reference to every
 * clickable view, so that unbind can later detach each listener. The binding holds the fragment
 * until unbind runs, and unbind may run only once: it clears the fragment's view fields and then
 * removes the listeners.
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
import com.dorderia.renovation.widget.wave.WaveView;

/**
 * One instance serves one inflated view tree; create a new binding each time the fragment's views
 * are recreated, because unbind leaves this one unusable.
 */
public class EngineeringFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a second
     * call.
     */
    private EngineeringFragment target;

    /**
     * Each clickable view is kept here, separately from the fragment's fields, so that unbind can
     * still reach it after the fragment's fields are nulled. The eight label and layout views
     * further down exist only here and have no fragment field.
     */
    private View viewFeedbackNum;
    private View viewFeedbackRate;
    private View viewDelayRate;
    private View viewDelayNum;
    private View viewCreateNum;
    private View viewGetSheet;
    private View viewEngineerMoney;
    private View viewSelectTime;
    private View viewPersonFilter;
    private View viewCreateNumText;
    private View viewGetSheetText;
    private View viewEngineerMoneyText;
    private View viewDelayNumText;
    private View viewDelayRateText;
    private View viewFeedbackNumText;
    private View viewFeedbackRateText;
    private View viewTableFormLayout;
    private View viewAllFilterLayout;

    @UiThread
    public EngineeringFragment_ViewBinding(final EngineeringFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its
        // message, when the id is absent or the view is not of the requested class.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'emptyView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.dataLayout = Utils.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
        target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_table_form, "field 'tvBusinessType'", TextView.class);
        // Each clickable value view follows the same four steps: find it, cast it into the
        // fragment field, remember it locally, then attach the listener. The view is found once
        // and reused, so the field and the listener always refer to the same object.
        View view = Utils.findRequiredView(source, R.id.tv_feedback_num, "field 'tvFeedbackNum' and method 'onApplicationStatsDetailClick'");
        target.tvFeedbackNum = Utils.castView(view, R.id.tv_feedback_num, "field 'tvFeedbackNum'", TextView.class);
        viewFeedbackNum = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not open
        // the detail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through, so the one handler shared by the seven value
                // views and their seven label views can tell them apart by id.
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_rate, "field 'tvFeedbackRate' and method 'onApplicationStatsDetailClick'");
        target.tvFeedbackRate = Utils.castView(view, R.id.tv_feedback_rate, "field 'tvFeedbackRate'", TextView.class);
        viewFeedbackRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delay_rate, "field 'tvDelayRate' and method 'onApplicationStatsDetailClick'");
        target.tvDelayRate = Utils.castView(view, R.id.tv_delay_rate, "field 'tvDelayRate'", TextView.class);
        viewDelayRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delay_num, "field 'tvDelayNum' and method 'onApplicationStatsDetailClick'");
        target.tvDelayNum = Utils.castView(view, R.id.tv_delay_num, "field 'tvDelayNum'", TextView.class);
        viewDelayNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_num, "field 'tvCreateNum' and method 'onApplicationStatsDetailClick'");
        target.tvCreateNum = Utils.castView(view, R.id.tv_create_num, "field 'tvCreateNum'", TextView.class);
        viewCreateNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_sheet, "field 'tvGetSheet' and method 'onApplicationStatsDetailClick'");
        target.tvGetSheet = Utils.castView(view, R.id.tv_get_sheet, "field 'tvGetSheet'", TextView.class);
        viewGetSheet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_engineer_money, "field 'tvEngineerMoney' and method 'onApplicationStatsDetailClick'");
        target.tvEngineerMoney = Utils.castView(view, R.id.tv_engineer_money, "field 'tvEngineerMoney'", TextView.class);
        viewEngineerMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        // These four views are bound as fields only; no click handling is attached to them.
        target.tableFormLayout = Utils.findRequiredViewAsType(source, R.id.table_form_layout, "field 'tableFormLayout'", ViewGroup.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
        target.waveView2 = Utils.findRequiredViewAsType(source, R.id.waveView2, "field 'waveView2'", WaveView.class);
        // The time and person-filter handlers take no arguments, so the clicked view is dropped.
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onSelectTimeViewClick'");
        target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectTimeViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_filter, "field 'tvPersonFilter' and method 'onClick'");
        target.tvPersonFilter = Utils.castView(view, R.id.tv_person_filter, "field 'tvPersonFilter'", TextView.class);
        viewPersonFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        // Only the text is stored here; clicks are taken on its surrounding layout, bound further
        // down to onAllFilterClick.
        target.tvAllFilterView = Utils.findRequiredViewAsType(source, R.id.tv_all_filter, "field 'tvAllFilterView'", TextView.class);
        // The label views below reach the fragment only through their listeners; they are never
        // written to a fragment field.
        view = Utils.findRequiredView(source, R.id.tv_create_num_text, "method 'onApplicationStatsDetailClick'");
        viewCreateNumText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_sheet_text, "method 'onApplicationStatsDetailClick'");
        viewGetSheetText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_engineer_money_text, "method 'onApplicationStatsDetailClick'");
        viewEngineerMoneyText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delay_num_text, "method 'onApplicationStatsDetailClick'");
        viewDelayNumText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delay_rate_text, "method 'onApplicationStatsDetailClick'");
        viewDelayRateText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_num_text, "method 'onApplicationStatsDetailClick'");
        viewFeedbackNumText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_rate_text, "method 'onApplicationStatsDetailClick'");
        viewFeedbackRateText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplicationStatsDetailClick(clicked);
            }
        });
        // The container with id tv_table_form_layout takes the dropdown click, separate from the
        // text view tv_table_form bound to tvBusinessType above.
        view = Utils.findRequiredView(source, R.id.tv_table_form_layout, "method 'onTableFormDropdownClick'");
        viewTableFormLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTableFormDropdownClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_filter_layout, "method 'onAllFilterClick'");
        viewAllFilterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAllFilterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EngineeringFragment target = this.target;
        // A second call lands here, because the first call nulled the stored target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so even if a later step throws, the next call is still
        // rejected.
        this.target = null;

        // Nulling these keeps the fragment from holding the old view tree after its view is
        // destroyed; code that reads these fields after unbind sees null.
        target.swipeRefreshLayout = null;
        target.emptyView = null;
        target.progressBar = null;
        target.dataLayout = null;
        target.tvBusinessType = null;
        target.tvFeedbackNum = null;
        target.tvFeedbackRate = null;
        target.tvDelayRate = null;
        target.tvDelayNum = null;
        target.tvCreateNum = null;
        target.tvGetSheet = null;
        target.tvEngineerMoney = null;
        target.tableFormLayout = null;
        target.lineChart = null;
        target.waveView = null;
        target.waveView2 = null;
        target.tvSelectTime = null;
        target.tvPersonFilter = null;
        target.tvAllFilterView = null;

        // Each anonymous listener captures the fragment, so removing it stops the detached views
        // from keeping the fragment alive or calling its handlers.
        viewFeedbackNum.setOnClickListener(null);
        viewFeedbackNum = null;
        viewFeedbackRate.setOnClickListener(null);
        viewFeedbackRate = null;
        viewDelayRate.setOnClickListener(null);
        viewDelayRate = null;
        viewDelayNum.setOnClickListener(null);
        viewDelayNum = null;
        viewCreateNum.setOnClickListener(null);
        viewCreateNum = null;
        viewGetSheet.setOnClickListener(null);
        viewGetSheet = null;
        viewEngineerMoney.setOnClickListener(null);
        viewEngineerMoney = null;
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        viewPersonFilter.setOnClickListener(null);
        viewPersonFilter = null;
        viewCreateNumText.setOnClickListener(null);
        viewCreateNumText = null;
        viewGetSheetText.setOnClickListener(null);
        viewGetSheetText = null;
        viewEngineerMoneyText.setOnClickListener(null);
        viewEngineerMoneyText = null;
        viewDelayNumText.setOnClickListener(null);
        viewDelayNumText = null;
        viewDelayRateText.setOnClickListener(null);
        viewDelayRateText = null;
        viewFeedbackNumText.setOnClickListener(null);
        viewFeedbackNumText = null;
        viewFeedbackRateText.setOnClickListener(null);
        viewFeedbackRateText = null;
        viewTableFormLayout.setOnClickListener(null);
        viewTableFormLayout = null;
        viewAllFilterLayout.setOnClickListener(null);
        viewAllFilterLayout = null;
    }
}
