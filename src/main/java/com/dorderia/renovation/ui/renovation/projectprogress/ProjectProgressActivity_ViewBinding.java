/*
 * Wires ProjectProgressActivity to its layout by filling twelve fields from the root view. Six
 * views (add icon, material management icon, customer state, customer phone, project details
 * layout and back area) forward clicks to the activity's single onClick, which must tell them
 * apart by view id. Each view that gets a listener is also stored here so unbind can detach it.
 * unbind clears every field it set and throws if called twice.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class ProjectProgressActivity_ViewBinding implements Unbinder {
    private ProjectProgressActivity target;

    /**
     * These views hold click listeners, and unbind uses them to remove those listeners, including
     * back_rl, which has no activity field.
     */
    private View addIvView;
    private View materialManagementIvView;
    private View customerStateView;
    private View customerPhoneView;
    private View projectDetailsLayoutView;
    private View backRlView;

    @UiThread
    public ProjectProgressActivity_ViewBinding(ProjectProgressActivity target) {
        // Searches the whole window through the decor view, so the activity's content view must
        // already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectProgressActivity_ViewBinding(final ProjectProgressActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // For views with both a field and a click handler, the view is found once and then cast to
        // the field's type; the description string names both in the error raised if the id is
        // absent.
        View view = Utils.findRequiredView(source, R.id.add_iv, "field 'mAddIv' and method 'onClick'");
        target.mAddIv = Utils.castView(view, R.id.add_iv, "field 'mAddIv'", ImageView.class);
        addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_material_management, "field 'mMaterialManagementIv' and method 'onClick'");
        target.mMaterialManagementIv = Utils.castView(view, R.id.iv_material_management, "field 'mMaterialManagementIv'", ImageView.class);
        materialManagementIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_state, "field 'mCustomerState' and method 'onClick'");
        target.mCustomerState = Utils.castView(view, R.id.customer_state, "field 'mCustomerState'", TextView.class);
        customerStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View with no cast, so any view type with this id satisfies the field.
        target.mStateLayout = Utils.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        target.mHouseAddress = Utils.findRequiredViewAsType(source, R.id.house_address, "field 'mHouseAddress'", TextView.class);
        target.mHouseSize = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'mHouseSize'", TextView.class);
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhone' and method 'onClick'");
        target.mCustomerPhone = Utils.castView(view, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
        customerPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id project_details_layout feeds the field mProjectInfoLayout; because the id and the
        // field have different names, renaming one means checking the other.
        view = Utils.findRequiredView(source, R.id.project_details_layout, "field 'mProjectInfoLayout' and method 'onClick'");
        target.mProjectInfoLayout = view;
        projectDetailsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ptl is typed as PullToRefreshLayout, so a different widget at refresh_view makes the
        // cast check fail during binding.
        target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
        // The back area only needs a listener, so it is found but assigned to no activity field.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        backRlView = view;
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
        ProjectProgressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.mTitleTv = null;
        target.mAddIv = null;
        target.mMaterialManagementIv = null;
        target.mCustomerState = null;
        target.mStateLayout = null;
        target.mListView = null;
        target.mHouseAddress = null;
        target.mHouseSize = null;
        target.mCustomerName = null;
        target.mCustomerPhone = null;
        target.mProjectInfoLayout = null;
        target.ptl = null;

        // Detaching the listeners drops the anonymous callbacks that keep a reference to the
        // activity.
        addIvView.setOnClickListener(null);
        addIvView = null;
        materialManagementIvView.setOnClickListener(null);
        materialManagementIvView = null;
        customerStateView.setOnClickListener(null);
        customerStateView = null;
        customerPhoneView.setOnClickListener(null);
        customerPhoneView = null;
        projectDetailsLayoutView.setOnClickListener(null);
        projectDetailsLayoutView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
