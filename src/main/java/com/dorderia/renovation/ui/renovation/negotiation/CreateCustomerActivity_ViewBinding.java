/*
 * Binds the customer-creation screen's views to its activity so the activity's fields point at
 * layout widgets and its taps reach one handler. The constructor finds twelve views by id, assigns
 * them to the activity's fields, and attaches a click listener to six more views, each of which
 * calls the activity's onClick. Those six views are kept in fields so unbind can detach their
 * listeners and null the activity's fields. Binding must happen once before use, and unbind may
 * run only once after that.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CreateCustomerActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound fields and clicks; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private CreateCustomerActivity target;

    /**
     * Held only so unbind can remove the listener attached to each clickable view.
     */
    private View viewBackIv;
    private View viewHouseLayoutLayout;
    private View viewCustomerOriginLayout;
    private View viewAddressProvincesLayout;
    private View viewSaveTv;
    private View viewVillageNameLayout;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below will not find their ids.
     */
    @UiThread
    public CreateCustomerActivity_ViewBinding(CreateCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateCustomerActivity_ViewBinding(final CreateCustomerActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error, so layout ids and field types must stay in
        // step.
        target.mHouseLayoutDetails = Utils.findRequiredViewAsType(source, R.id.house_layout_details, "field 'mHouseLayoutDetails'", TextView.class);
        target.mCustomerOriginDetails = Utils.findRequiredViewAsType(source, R.id.customer_origin_details, "field 'mCustomerOriginDetails'", TextView.class);
        target.mAddressProvinces = Utils.findRequiredViewAsType(source, R.id.address_provinces, "field 'mAddressProvinces'", TextView.class);
        target.mCustomerNameEdit = Utils.findRequiredViewAsType(source, R.id.customer_name_edit, "field 'mCustomerNameEdit'", EditText.class);
        target.mCustomerPhoneEdit = Utils.findRequiredViewAsType(source, R.id.customer_phone_edit, "field 'mCustomerPhoneEdit'", EditText.class);
        target.mVillageNameEdit = Utils.findRequiredViewAsType(source, R.id.village_name_edit, "field 'mVillageNameEdit'", TextView.class);
        target.mAddressDetailsEdit = Utils.findRequiredViewAsType(source, R.id.address_details_edit, "field 'mAddressDetailsEdit'", EditText.class);
        target.mBuilding = Utils.findRequiredViewAsType(source, R.id.building, "field 'mBuilding'", EditText.class);
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", EditText.class);
        target.mRoom = Utils.findRequiredViewAsType(source, R.id.room, "field 'mRoom'", EditText.class);
        target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", EditText.class);
        target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
        // Clickable views only need a listener, so they are looked up as plain View; all six call
        // the same target.onClick, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        viewBackIv = view;
        // Butter Knife's debouncing listener ignores further clicks until the current one has been
        // handled, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.house_layout_layout, "method 'onClick'");
        viewHouseLayoutLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_origin_layout, "method 'onClick'");
        viewCustomerOriginLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_provinces_layout, "method 'onClick'");
        viewAddressProvincesLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClick'");
        viewSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.village_name_layout, "method 'onClick'");
        viewVillageNameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override this must call super so these fields and listeners are still
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateCustomerActivity target = this.target;
        // A second call finds target already null and fails here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the view hierarchy after
        // teardown.
        target.mHouseLayoutDetails = null;
        target.mCustomerOriginDetails = null;
        target.mAddressProvinces = null;
        target.mCustomerNameEdit = null;
        target.mCustomerPhoneEdit = null;
        target.mVillageNameEdit = null;
        target.mAddressDetailsEdit = null;
        target.mBuilding = null;
        target.mUnit = null;
        target.mRoom = null;
        target.mArea = null;
        target.mRemarks = null;

        // Listeners are removed before the references are dropped so the views no longer call back
        // into the activity.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewHouseLayoutLayout.setOnClickListener(null);
        viewHouseLayoutLayout = null;
        viewCustomerOriginLayout.setOnClickListener(null);
        viewCustomerOriginLayout = null;
        viewAddressProvincesLayout.setOnClickListener(null);
        viewAddressProvincesLayout = null;
        viewSaveTv.setOnClickListener(null);
        viewSaveTv = null;
        viewVillageNameLayout.setOnClickListener(null);
        viewVillageNameLayout = null;
    }
}
