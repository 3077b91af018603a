/*
 * Wires the views of the completed-project detail screen into the activity's fields and sends
 * clicks on the customer phone, back and project-details views to the activity's single onClick
 * handler. Construction looks up each view under the given root and fails if a required one is
 * absent. unbind later nulls the activity's fields and detaches the three click listeners. The
 * binder keeps the three clickable views itself so unbind can still reach them after the
 * activity's references are cleared, and unbind may run only once per binder.
 */
package com.dorderia.renovation.ui.renovation.completeproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class CompleteProjectDetailActivity_ViewBinding implements Unbinder {
    private CompleteProjectDetailActivity target;

    /**
     * Held only so unbind can remove the listener; the same view is also stored on the activity as
     * mCustomerPhone.
     */
    private View customerPhoneView;

    private View backView;

    private View projectDetailsView;

    @UiThread
    public CompleteProjectDetailActivity_ViewBinding(CompleteProjectDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteProjectDetailActivity_ViewBinding(final CompleteProjectDetailActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text is used only in the error raised when the id is missing or the view has
        // a different type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_content_view, "field 'mListView'", ListView.class);
        target.mHouseAddress = Utils.findRequiredViewAsType(source, R.id.house_address, "field 'mHouseAddress'", TextView.class);
        target.mHouseSize = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'mHouseSize'", TextView.class);
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
        // One lookup serves both the field and the click binding, and the view is cast separately
        // so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhone' and method 'onClick'");
        target.mCustomerPhone = Utils.castView(view, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
        customerPhoneView = view;
        // The debouncing listener drops further clicks until the first has been handled on the
        // main thread, so a quick double tap calls onClick once. The handler receives the clicked
        // view and tells the three sources apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
        target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
        // The back and project-details views are bound only for clicks, so no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.project_details_layout, "method 'onClick'");
        projectDetailsView = view;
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
        CompleteProjectDetailActivity target = this.target;
        // A null target means unbind already ran, and a second call throws instead of touching
        // views the binder no longer holds.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListView = null;
        target.mHouseAddress = null;
        target.mHouseSize = null;
        target.mCustomerName = null;
        target.mCustomerPhone = null;
        target.textViewTitle = null;
        target.ptl = null;

        // Removing the listeners drops the references their anonymous classes hold to the
        // activity.
        customerPhoneView.setOnClickListener(null);
        customerPhoneView = null;
        backView.setOnClickListener(null);
        backView = null;
        projectDetailsView.setOnClickListener(null);
        projectDetailsView = null;
    }
}
