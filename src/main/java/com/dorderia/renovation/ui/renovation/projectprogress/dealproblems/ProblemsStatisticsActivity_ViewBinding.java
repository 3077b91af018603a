/*
 * Binds ProblemsStatisticsActivity's views onto its fields and routes five clickable views to its
 * single onClick(View), which tells them apart by id. The constructor looks up each required view
 * under the source root in turn. Views that are both a field and click targets are found once and
 * cast, while the back and calendar areas are kept only for their listeners. unbind() clears every
 * field and listener and can run only once per binding.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ProblemsStatisticsActivity_ViewBinding implements Unbinder {
    private ProblemsStatisticsActivity target;

    private View complaintRatioView;
    private View complaintRankingView;
    private View departmentView;
    private View backView;
    private View calendarView;

    @UiThread
    public ProblemsStatisticsActivity_ViewBinding(ProblemsStatisticsActivity target) {
        // Uses the window's decor view as the search root, which requires setContentView to have
        // run first; the activity's onCreate calls it before touching any bound field.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemsStatisticsActivity_ViewBinding(final ProblemsStatisticsActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
        // Each clickable view passes itself to onClick, so that method's switch on view.getId()
        // decides what happens.
        view = Utils.findRequiredView(source, R.id.tvComplaintRatio, "field 'tvComplaintRatio' and method 'onClick'");
        target.tvComplaintRatio = Utils.castView(view, R.id.tvComplaintRatio, "field 'tvComplaintRatio'", TextView.class);
        complaintRatioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvComplaintRanking, "field 'tvComplaintRanking' and method 'onClick'");
        target.tvComplaintRanking = Utils.castView(view, R.id.tvComplaintRanking, "field 'tvComplaintRanking'", TextView.class);
        complaintRankingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The calendar text is only a field; clicks go to the enclosing
        // llProblemsStatisticsCalendar area bound further down.
        target.tvProblemsStatisticsCalendar = Utils.findRequiredViewAsType(source, R.id.tvProblemsStatisticsCalendar, "field 'tvProblemsStatisticsCalendar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvProblemsStatisticsDepartment, "field 'tvProblemsStatisticsDepartment' and method 'onClick'");
        target.tvProblemsStatisticsDepartment = Utils.castView(view, R.id.tvProblemsStatisticsDepartment, "field 'tvProblemsStatisticsDepartment'", TextView.class);
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvComplaintCount = Utils.findRequiredViewAsType(source, R.id.tvComplaintCount, "field 'tvComplaintCount'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The back icon and the calendar area have no fields, so their views are kept here only so
        // that unbind() can detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llProblemsStatisticsCalendar, "method 'onClick'");
        calendarView = view;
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
        ProblemsStatisticsActivity target = this.target;
        // A null target shows unbind() already ran, so a repeated call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.tvComplaintRatio = null;
        target.tvComplaintRanking = null;
        target.tvProblemsStatisticsCalendar = null;
        target.tvProblemsStatisticsDepartment = null;
        target.tvComplaintCount = null;
        target.swipeRefreshLayout = null;

        // Detaching each listener before dropping the reference keeps the views from calling back
        // into the released activity.
        complaintRatioView.setOnClickListener(null);
        complaintRatioView = null;
        complaintRankingView.setOnClickListener(null);
        complaintRankingView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
        backView.setOnClickListener(null);
        backView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
    }
}
