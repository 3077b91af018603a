/*
 * Connects MyCustomerFilterActivity to its layout. Each annotated field is looked up by id under a
 * root view and assigned, and each clickable view gets a listener that forwards to the activity's
 * onClick. The clickable views are also kept here so that unbind can detach their listeners and
 * then null out the activity's fields and its own references. It must run after setContentView,
 * because the lookups throw when a view is absent.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class MyCustomerFilterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds it null and throws.
     */
    private MyCustomerFilterActivity target;

    /**
     * These views are held only so that unbind can remove their click listeners.
     */
    private View departmentView;
    private View endTimeView;
    private View startTimeView;
    private View backView;
    private View districtView;
    private View resetView;
    private View okView;

    @UiThread
    public MyCustomerFilterActivity_ViewBinding(MyCustomerFilterActivity target) {
        // Searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCustomerFilterActivity_ViewBinding(final MyCustomerFilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is not found or the view is not of the given type; the text names the
        // field in that error.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
        // Looked up as a plain View first, so that the same object can be cast for the field and
        // also stored for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_my_customer_department, "field 'tv_my_customer_department' and method 'onClick'");
        target.tv_my_customer_department = Utils.castView(view, R.id.tv_my_customer_department, "field 'tv_my_customer_department'", TextView.class);
        departmentView = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // then passes the clicked view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_start_time, "field 'et_start_time' and method 'onClick'");
        target.et_start_time = Utils.castView(view, R.id.et_start_time, "field 'et_start_time'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_end_time, "field 'et_end_time' and method 'onClick'");
        target.et_end_time = Utils.castView(view, R.id.et_end_time, "field 'et_end_time'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_district_edit, "field 'tv_district_edit' and method 'onClick'");
        target.tv_district_edit = Utils.castView(view, R.id.tv_district_edit, "field 'tv_district_edit'", TextView.class);
        districtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // back_rl has no field; only its listener is set, and the view is recorded so the listener
        // can be removed.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_customer_reset, "method 'onClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_customer_ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCustomerFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above fails on any later call.
        this.target = null;

        target.textViewTitle = null;
        target.search_edit = null;
        target.tv_my_customer_department = null;
        target.tv_time = null;
        target.et_start_time = null;
        target.et_end_time = null;
        target.tv_district_edit = null;

        // Removing the listeners drops the anonymous objects that hold a reference to the
        // activity.
        departmentView.setOnClickListener(null);
        departmentView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        districtView.setOnClickListener(null);
        districtView = null;
        backView.setOnClickListener(null);
        backView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
