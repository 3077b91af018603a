/*
 * Connects AchievePersonalFragment's annotated fields to views in its inflated layout. It also
 * sends clicks on the time selector and on the department label to the fragment's onClick. Each
 * required lookup throws, naming the field, if the id is missing or the view has the wrong type.
 * unbind undoes all of this, and a second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AchievePersonalFragment_ViewBinding implements Unbinder {
    private AchievePersonalFragment target;

    /**
     * Kept so unbind can remove the listeners it attached to these views.
     */
    private View viewSelectTime;
    private View viewDepartmentType;

    @UiThread
    public AchievePersonalFragment_ViewBinding(final AchievePersonalFragment target, View source) {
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
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'",
                TextView.class);
        target.job_tv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'job_tv'",
                TextView.class);
        target.grade_num_tv = Utils.findRequiredViewAsType(source, R.id.grade_num_tv,
                "field 'grade_num_tv'", TextView.class);
        target.area_table_layout = Utils.findRequiredViewAsType(source, R.id.area_table_layout,
                "field 'area_table_layout'", LinearLayout.class);
        // Bound as a plain View because the fragment only changes its visibility.
        target.data_null = Utils.findRequiredView(source, R.id.data_null,"field 'data_null'");
        view = Utils.findRequiredView(source, R.id.tv_department_type,
                "field 'tv_department_type' and method 'onClick'");
        target.tv_department_type = Utils.castView(view, R.id.tv_department_type,
                "field 'tv_department_type'", TextView.class);
        viewDepartmentType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AchievePersonalFragment target = this.target;
        // The target is cleared first, so a repeated unbind fails here instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_select_time = null;
        target.tv_select_time = null;
        target.head_iv = null;
        target.name_tv = null;
        target.job_tv = null;
        target.grade_num_tv = null;
        target.area_table_layout = null;
        target.data_null = null;
        target.tv_department_type = null;

        // Removing the listeners stops these views from holding a reference to the fragment.
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        viewDepartmentType.setOnClickListener(null);
        viewDepartmentType = null;
    }
}
