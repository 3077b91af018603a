/*
 * Binds the filter activity's views and clicks in the ButterKnife binding style. The constructor
 * looks up each view in the given root, assigns the target's annotated fields, and routes clicks
 * on the six clickable views to the target's onClick. The clickable views are also kept in fields
 * so that unbind can detach their listeners, clear the target's fields and drop the reference to
 * the target. unbind can succeed only once; a second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ProblemsHandingFilterActivity_ViewBinding implements Unbinder {
    private ProblemsHandingFilterActivity target;

    private View departmentView;
    private View startTimeView;
    private View endTimeView;
    private View backView;
    private View resetView;
    private View okView;

    @UiThread
    public ProblemsHandingFilterActivity_ViewBinding(ProblemsHandingFilterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemsHandingFilterActivity_ViewBinding(final ProblemsHandingFilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with the description string in its message, if the id is
        // missing from the root or the view has another type.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_my_customer_department, "field 'tv_my_customer_department' and method 'onClick'");
        target.tv_my_customer_department = Utils.castView(view, R.id.tv_my_customer_department, "field 'tv_my_customer_department'", TextView.class);
        departmentView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_start_time, "field 'et_start_time' and method 'onClick'");
        target.et_start_time = Utils.castView(view, R.id.et_start_time, "field 'et_start_time'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_end_time, "field 'et_end_time' and method 'onClick'");
        target.et_end_time = Utils.castView(view, R.id.et_end_time, "field 'et_end_time'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back, reset and OK views have no field in the activity. Only their clicks are bound,
        // and each view is kept here so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_customer_reset, "method 'onClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_customer_ok, "method 'onClick'");
        okView = view;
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
        ProblemsHandingFilterActivity target = this.target;
        // Clearing target first makes any later unbind call fail immediately instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.search_edit = null;
        target.tv_my_customer_department = null;
        target.et_start_time = null;
        target.et_end_time = null;

        // Listeners are removed before the views are dropped, so the views no longer hold
        // anonymous listeners that reference the activity.
        departmentView.setOnClickListener(null);
        departmentView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        backView.setOnClickListener(null);
        backView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
