/*
 * Connects AchieveStaffDepartFragment's annotated fields to views in its inflated layout, and
 * sends time-selector clicks to the fragment's onClick. Each required lookup throws, naming the
 * field, if the id is missing or has the wrong view type. unbind clears the fields and the click
 * listener; calling it twice throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AchieveStaffDepartFragment_ViewBinding implements Unbinder {
    private AchieveStaffDepartFragment target;

    /**
     * The one view with a click listener, kept so unbind can remove it.
     */
    private View viewSelectTime;

    @UiThread
    public AchieveStaffDepartFragment_ViewBinding(final AchieveStaffDepartFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_select_time, "field 'rl_select_time' and method 'onClick'");
        target.rl_select_time = Utils.castView(view, R.id.rl_select_time, "field 'rl_select_time'", RelativeLayout.class);
        viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'",
                TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'",
                TextView.class);
        target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv,
                "field 'area_tv'", TextView.class);

        target.grade_num_tv = Utils.findRequiredViewAsType(source, R.id.grade_num_tv,
                "field 'grade_num_tv'", TextView.class);
        target.area_table_layout = Utils.findRequiredViewAsType(source, R.id.area_table_layout,
                "field 'area_table_layout'", LinearLayout.class);
        // Bound as a plain View because the fragment only toggles its visibility.
        target.data_null = Utils.findRequiredView(source, R.id.data_null,"field 'data_null'");
    }

    @CallSuper
    @Override
    public void unbind() {
        AchieveStaffDepartFragment target = this.target;
        // The target is cleared first, so a repeated unbind fails fast instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_select_time = null;
        target.tv_select_time = null;
        target.name_tv = null;
        target.area_tv = null;
        target.grade_num_tv = null;
        target.area_table_layout = null;
        target.data_null = null;

        // Removing the listener stops the view from holding a reference to the fragment.
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
    }
}
