package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

/**
 * Connects OverviewFragment's annotated fields to views of its layout by id and sends clicks on
 * the date container to fragment.onClick through a debouncing listener. Each lookup is a required
 * one, so a missing or wrongly typed view fails during binding rather than later. unbind reverses
 * this by clearing the fields and the click listener. A second unbind call throws
 * IllegalStateException.
 */
public class OverviewFragment_ViewBinding implements Unbinder {
    private OverviewFragment fragment;
    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View dateView;

    @UiThread
    public OverviewFragment_ViewBinding(final OverviewFragment fragment, View view) {
        this.fragment = fragment;
        fragment.rlOverviewRange = Utils.findRequiredViewAsType(view, R.id.tl_overview_range, "field 'rlOverviewRange'", TabLayout.class);
        fragment.tvDateAbove = Utils.findRequiredViewAsType(view, R.id.tv_date_above, "field 'tvDateAbove'", TextView.class);
        fragment.tvDateBelow = Utils.findRequiredViewAsType(view, R.id.tv_date_below, "field 'tvDateBelow'", TextView.class);
        fragment.tvDateUnit = Utils.findRequiredViewAsType(view, R.id.tv_date_unit, "field 'tvDateUnit'", TextView.class);
        fragment.extraContainer = Utils.findRequiredViewAsType(view, R.id.fl_overview_extra_container, "field 'extraContainer'", FrameLayout.class);
        dateView = Utils.findRequiredView(view, R.id.ll_date_container, "method 'onClick'");
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        OverviewFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fragment reference first makes any later unbind call hit the "already
        // cleared" check.
        this.fragment = null;

        target.rlOverviewRange = null;
        target.tvDateAbove = null;
        target.tvDateBelow = null;
        target.tvDateUnit = null;
        target.extraContainer = null;

        dateView.setOnClickListener(null);
        dateView = null;
    }
}
