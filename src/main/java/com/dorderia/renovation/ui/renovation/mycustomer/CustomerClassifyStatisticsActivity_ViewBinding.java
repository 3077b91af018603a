/*
 * Connects the statistics activity's layout to its fields and click handling, and later removes
 * those connections. The constructor finds each view by resource id under a root view and stores
 * it in the activity's package-visible fields. On eighteen clickable views it installs a
 * debouncing listener that forwards to the activity's single onViewClicked method, and it keeps
 * its own reference to each of those views. unbind may run only once after construction; it nulls
 * the activity's fields and detaches every listener so the views stop holding the activity.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.CustomerLineChartView;

public class CustomerClassifyStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private CustomerClassifyStatisticsActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. The search layout
     * at the end has no activity field, so its entry here is the only reference to it.
     */
    private View viewIvBack;
    private View viewTvClose;
    private View viewTvNoSign;
    private View viewTvNoOperate;
    private View viewTvOnBuilding;
    private View viewTvInspection;
    private View viewTvCheckedUnpaid;
    private View viewTvVip;
    private View viewTvDelay;
    private View viewTvSettled;
    private View viewTvNow;
    private View viewTvYoy;
    private View viewTvMom;
    private View viewTvCustom;
    private View viewTvTimeSingle;
    private View viewTvTimeBefore;
    private View viewTvTimeNow;
    private View viewFlSearchLayout;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window. It must run on the UI thread after the activity's content is set, because a view
     * that is not yet inflated makes the lookup throw.
     */
    @UiThread
    public CustomerClassifyStatisticsActivity_ViewBinding(CustomerClassifyStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all lookups and listener setup. If an id is missing under source, or is found with the
     * wrong view type, an IllegalStateException is thrown whose message includes the quoted field
     * or method description, and the activity is left partly bound.
     */
    @UiThread
    public CustomerClassifyStatisticsActivity_ViewBinding(final CustomerClassifyStatisticsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view; each value is copied into its binding field before the
        // next lookup overwrites it.
        View view;
        // Two-step form for a view that is both a field and a click source. The untyped view is
        // kept for the listener, and castView checks it against ImageView before storing it in the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // Debounced listener: a second click that arrives before the first has been handled on the
        // main loop is dropped. The listener captures the final target parameter, not this.target,
        // so it keeps the activity reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view sends its click to this one method with the view passed
                // along, so the activity has to tell the views apart by their ids.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
        target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views need no listener, so lookup and typed cast happen in one call and no
        // binding field is kept.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mAddIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'mAddIv'", ImageView.class);
        target.mTvSearchUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_user_name, "field 'mTvSearchUserName'", TextView.class);
        target.mTvCustomerClassify = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify, "field 'mTvCustomerClassify'", TextView.class);
        // From here through tv_settled, each view gets a TextView field plus the shared click
        // handler, using the same steps as the back button.
        view = Utils.findRequiredView(source, R.id.tv_no_sign, "field 'mTvNoSign' and method 'onViewClicked'");
        target.mTvNoSign = Utils.castView(view, R.id.tv_no_sign, "field 'mTvNoSign'", TextView.class);
        viewTvNoSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_operate, "field 'mTvNoOperate' and method 'onViewClicked'");
        target.mTvNoOperate = Utils.castView(view, R.id.tv_no_operate, "field 'mTvNoOperate'", TextView.class);
        viewTvNoOperate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_on_building, "field 'mTvOnBuilding' and method 'onViewClicked'");
        target.mTvOnBuilding = Utils.castView(view, R.id.tv_on_building, "field 'mTvOnBuilding'", TextView.class);
        viewTvOnBuilding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_inspection, "field 'mTvInspection' and method 'onViewClicked'");
        target.mTvInspection = Utils.castView(view, R.id.tv_inspection, "field 'mTvInspection'", TextView.class);
        viewTvInspection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_checked_unpaid, "field 'mTvCheckedUnpaid' and method 'onViewClicked'");
        target.mTvCheckedUnpaid = Utils.castView(view, R.id.tv_checked_unpaid, "field 'mTvCheckedUnpaid'", TextView.class);
        viewTvCheckedUnpaid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onViewClicked'");
        target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
        viewTvVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delay, "field 'mTvDelay' and method 'onViewClicked'");
        target.mTvDelay = Utils.castView(view, R.id.tv_delay, "field 'mTvDelay'", TextView.class);
        viewTvDelay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settled, "field 'mTvSettled' and method 'onViewClicked'");
        target.mTvSettled = Utils.castView(view, R.id.tv_settled, "field 'mTvSettled'", TextView.class);
        viewTvSettled = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The RecyclerView and the TextView after it are bound without listeners, so clicks on
        // them never reach onViewClicked.
        target.mRvPosition = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'mRvPosition'", RecyclerView.class);
        target.mTvRandDepartment = Utils.findRequiredViewAsType(source, R.id.tv_rand_department, "field 'mTvRandDepartment'", TextView.class);
        // tv_now, tv_yoy, tv_mom and tv_custom share the handler with the views above, so any
        // change to how one of them responds belongs in the activity's single handler.
        view = Utils.findRequiredView(source, R.id.tv_now, "field 'mTvNow' and method 'onViewClicked'");
        target.mTvNow = Utils.castView(view, R.id.tv_now, "field 'mTvNow'", TextView.class);
        viewTvNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yoy, "field 'mTvYoy' and method 'onViewClicked'");
        target.mTvYoy = Utils.castView(view, R.id.tv_yoy, "field 'mTvYoy'", TextView.class);
        viewTvYoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mom, "field 'mTvMom' and method 'onViewClicked'");
        target.mTvMom = Utils.castView(view, R.id.tv_mom, "field 'mTvMom'", TextView.class);
        viewTvMom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_custom, "field 'mTvCustom' and method 'onViewClicked'");
        target.mTvCustom = Utils.castView(view, R.id.tv_custom, "field 'mTvCustom'", TextView.class);
        viewTvCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The view at this id is checked against the app's own chart view class. If the layout
        // places a different view type here, the bind throws at this point.
        target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'mLineChartView'", CustomerLineChartView.class);
        target.mIlvRank = Utils.findRequiredViewAsType(source, R.id.ilv_rank, "field 'mIlvRank'", ListView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The three time views are also clickable and routed to the same handler.
        view = Utils.findRequiredView(source, R.id.tv_time_single, "field 'mTvTimeSingle' and method 'onViewClicked'");
        target.mTvTimeSingle = Utils.castView(view, R.id.tv_time_single, "field 'mTvTimeSingle'", TextView.class);
        viewTvTimeSingle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_before, "field 'mTvTimeBefore' and method 'onViewClicked'");
        target.mTvTimeBefore = Utils.castView(view, R.id.tv_time_before, "field 'mTvTimeBefore'", TextView.class);
        viewTvTimeBefore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_now, "field 'mTvTimeNow' and method 'onViewClicked'");
        target.mTvTimeNow = Utils.castView(view, R.id.tv_time_now, "field 'mTvTimeNow'", TextView.class);
        viewTvTimeNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The layout container and the scroll view are plain typed bindings with no click
        // handling.
        target.mRlTimeTwo = Utils.findRequiredViewAsType(source, R.id.rl_time_two, "field 'mRlTimeTwo'", RelativeLayout.class);
        target.mNslScroll = Utils.findRequiredViewAsType(source, R.id.nsl_scroll, "field 'mNslScroll'", NestedScrollView.class);
        // Only a method is bound, so the description names no field and the view's type is never
        // checked. viewFlSearchLayout is the only reference to this view.
        view = Utils.findRequiredView(source, R.id.fl_search_layout, "method 'onViewClicked'");
        viewFlSearchLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * An override must call this implementation, or the activity's fields and the click listeners
     * stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerClassifyStatisticsActivity target = this.target;
        // A second call fails fast instead of silently repeating the teardown on an activity that
        // is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets that follow, so a later call reports bindings already cleared
        // even if a step below throws.
        this.target = null;

        // Drops the activity's references to views from the torn-down layout. The activity must
        // not use these fields after unbind.
        target.mIvBack = null;
        target.mTvClose = null;
        target.mTvTitle = null;
        target.mAddIv = null;
        target.mTvSearchUserName = null;
        target.mTvCustomerClassify = null;
        target.mTvNoSign = null;
        target.mTvNoOperate = null;
        target.mTvOnBuilding = null;
        target.mTvInspection = null;
        target.mTvCheckedUnpaid = null;
        target.mTvVip = null;
        target.mTvDelay = null;
        target.mTvSettled = null;
        target.mRvPosition = null;
        target.mTvRandDepartment = null;
        target.mTvNow = null;
        target.mTvYoy = null;
        target.mTvMom = null;
        target.mTvCustom = null;
        target.mLineChartView = null;
        target.mIlvRank = null;
        target.mSwipeRefreshLayout = null;
        target.mTvTimeSingle = null;
        target.mTvTimeBefore = null;
        target.mTvTimeNow = null;
        target.mRlTimeTwo = null;
        target.mNslScroll = null;

        // Removing each listener drops the anonymous handler that captured the activity. Nulling
        // the field alone would leave the view holding the handler, and through it the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvNoSign.setOnClickListener(null);
        viewTvNoSign = null;
        viewTvNoOperate.setOnClickListener(null);
        viewTvNoOperate = null;
        viewTvOnBuilding.setOnClickListener(null);
        viewTvOnBuilding = null;
        viewTvInspection.setOnClickListener(null);
        viewTvInspection = null;
        viewTvCheckedUnpaid.setOnClickListener(null);
        viewTvCheckedUnpaid = null;
        viewTvVip.setOnClickListener(null);
        viewTvVip = null;
        viewTvDelay.setOnClickListener(null);
        viewTvDelay = null;
        viewTvSettled.setOnClickListener(null);
        viewTvSettled = null;
        viewTvNow.setOnClickListener(null);
        viewTvNow = null;
        viewTvYoy.setOnClickListener(null);
        viewTvYoy = null;
        viewTvMom.setOnClickListener(null);
        viewTvMom = null;
        viewTvCustom.setOnClickListener(null);
        viewTvCustom = null;
        viewTvTimeSingle.setOnClickListener(null);
        viewTvTimeSingle = null;
        viewTvTimeBefore.setOnClickListener(null);
        viewTvTimeBefore = null;
        viewTvTimeNow.setOnClickListener(null);
        viewTvTimeNow = null;
        // The search layout has no activity field, so this is the only place its listener is
        // released.
        viewFlSearchLayout.setOnClickListener(null);
        viewFlSearchLayout = null;
    }
}
