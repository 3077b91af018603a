/*
 * Connects SalaryFeedbackActivity's annotated fields and click methods to views found by id, and
 * undoes this in unbind. The constructor looks up each required view in the source hierarchy,
 * stores typed references in the activity's fields, and keeps the three clickable views itself.
 * Clicks on tv_select_time and tv_all_filter_layout both go to the activity's Onclick, and back_rl
 * goes to onBackButtonClick. unbind clears the fields and detaches the listeners from the kept
 * views.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class SalaryFeedbackActivity_ViewBinding implements Unbinder {
    private SalaryFeedbackActivity target;

    private View selectTimeView;
    private View filterLayoutView;
    private View backView;

    @UiThread
    public SalaryFeedbackActivity_ViewBinding(SalaryFeedbackActivity target) {
        // Uses the activity window's decor view as the hierarchy to search for ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryFeedbackActivity_ViewBinding(final SalaryFeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tv_select_time' and method 'Onclick'");
        target.tv_select_time = Utils.castView(view, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
        selectTimeView = view;
        // DebouncingOnClickListener drops extra clicks that come in quick succession, so one tap
        // does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        target.tv_all_filter = Utils.findRequiredViewAsType(source, R.id.tv_all_filter, "field 'tv_all_filter'", TextView.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
        // The filter layout is stored as a plain View, so it needs no cast, unlike the TextView
        // fields.
        view = Utils.findRequiredView(source, R.id.tv_all_filter_layout, "field 'tv_all_filter_layout' and method 'Onclick'");
        target.tv_all_filter_layout = view;
        filterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", PullToRefreshSwipeMenuListView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackButtonClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw, since unbind may run only once.
        SalaryFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv_select_time = null;
        target.tv_all_filter = null;
        target.no_data = null;
        target.tv_all_filter_layout = null;
        target.swipeMenuListView = null;

        // The kept views drop their click listeners, so they no longer call into the activity
        // after unbinding.
        selectTimeView.setOnClickListener(null);
        selectTimeView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
