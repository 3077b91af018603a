/*
 * Looks up the customer-details screen's views under a root view and stores them in the activity's
 * fields. It also wires eight clickable views to the activity's single onClick(View) handler. The
 * constructor does all lookups in one pass, and unbind() undoes that work: it clears the
 * activity's fields and detaches each listener held in this object's private view fields. Every
 * lookup is required, so an id absent from the inflated layout fails the constructor instead of
 * leaving a null field. The binder can be used once, because unbind() may run only once.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

/**
 * Implements Unbinder so the activity can hold this object and release every binding with one
 * unbind() call.
 */
public class CustomerInforDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared by unbind(), which treats
     * null here as a sign of a second call.
     */
    private CustomerInforDetailsActivity target;

    @UiThread
    public CustomerInforDetailsActivity_ViewBinding(CustomerInforDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set; otherwise the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerInforDetailsActivity_ViewBinding(final CustomerInforDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view is not of the given class. A layout change that drops
        // or retypes a view therefore fails here, at bind time.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // right_tv is both a field and a click target. It is looked up once as a plain View, cast
        // for the field, and kept in rightTv so unbind() can detach its listener.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        this.rightTv = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession and forwards the
        // rest to the activity's onClick, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHouseStyleDetails = Utils.findRequiredViewAsType(source, R.id.house_style_details, "field 'mHouseStyleDetails'", TextView.class);
        target.mHouseStyle = Utils.findRequiredViewAsType(source, R.id.house_style, "field 'mHouseStyle'", TextView.class);
        // pic_gv must be the app's ItemsGridView; the type check fails binding if the layout holds
        // a different class at this id.
        target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
        // The field mContractNumberDetails is filled from id customer_number_details. The pairing
        // is by id, not by name, so keep the two in step when editing the layout.
        target.mContractNumberDetails = Utils.findRequiredViewAsType(source, R.id.customer_number_details, "field 'mContractNumberDetails'", EditText.class);
        target.mCustomerOriginDetails = Utils.findRequiredViewAsType(source, R.id.customer_origin_details, "field 'mCustomerOriginDetails'", TextView.class);
        target.mCustomerNameEdit = Utils.findRequiredViewAsType(source, R.id.customer_name_edit, "field 'mCustomerNameEdit'", EditText.class);
        target.mCustomerPhoneEdit = Utils.findRequiredViewAsType(source, R.id.customer_phone_edit, "field 'mCustomerPhoneEdit'", EditText.class);
        target.mVillageNameEdit = Utils.findRequiredViewAsType(source, R.id.village_name_edit, "field 'mVillageNameEdit'", EditText.class);
        target.mAddressProvinces = Utils.findRequiredViewAsType(source, R.id.address_provinces, "field 'mAddressProvinces'", TextView.class);
        target.mAddressDetailsEdit = Utils.findRequiredViewAsType(source, R.id.address_details_edit, "field 'mAddressDetailsEdit'", EditText.class);
        target.mBuilding = Utils.findRequiredViewAsType(source, R.id.building, "field 'mBuilding'", EditText.class);
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", EditText.class);
        target.mRoom = Utils.findRequiredViewAsType(source, R.id.room, "field 'mRoom'", EditText.class);
        target.house_layout = Utils.findRequiredViewAsType(source, R.id.house_layout, "field 'house_layout'", TextView.class);
        target.mHouseLayoutDetails = Utils.findRequiredViewAsType(source, R.id.house_layout_details, "field 'mHouseLayoutDetails'", TextView.class);
        target.house_size = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'house_size'", TextView.class);
        target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", EditText.class);
        target.mUnite = Utils.findRequiredViewAsType(source, R.id.unite, "field 'mUnite'", TextView.class);
        target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
        target.mDownPaymentEdit = Utils.findRequiredViewAsType(source, R.id.down_payment_edit, "field 'mDownPaymentEdit'", EditText.class);
        target.mDownPayment = Utils.findRequiredViewAsType(source, R.id.down_payment, "field 'mDownPayment'", TextView.class);
        target.mDesignFee = Utils.findRequiredViewAsType(source, R.id.design_fee, "field 'mDesignFee'", TextView.class);
        target.mDesignFeeEdit = Utils.findRequiredViewAsType(source, R.id.design_fee_edit, "field 'mDesignFeeEdit'", EditText.class);
        target.mSigningAmountEdit = Utils.findRequiredViewAsType(source, R.id.signing_amount_edit, "field 'mSigningAmountEdit'", EditText.class);
        target.mSigningAmount = Utils.findRequiredViewAsType(source, R.id.signing_amount, "field 'mSigningAmount'", TextView.class);
        target.mEngineeringCostEdit = Utils.findRequiredViewAsType(source, R.id.engineering_cost_edit, "field 'mEngineeringCostEdit'", EditText.class);
        target.mEngineeringCost = Utils.findRequiredViewAsType(source, R.id.engineering_cost, "field 'mEngineeringCost'", TextView.class);
        // plan_list_layout is needed only as a View, so there is no cast. The same View goes into
        // the activity field and into planListLayout.
        view = Utils.findRequiredView(source, R.id.plan_list_layout, "field 'mPlanListLayout' and method 'onClick'");
        target.mPlanListLayout = view;
        this.planListLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_plan_layout, "field 'mPersonPlanLayout' and method 'onClick'");
        target.mPersonPlanLayout = view;
        this.personPlanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mModifyReason = Utils.findRequiredViewAsType(source, R.id.modify_reason, "field 'mModifyReason'", EditText.class);
        // mModifyReasonLayout is bound to id footer, whose name differs from the field's, so
        // search by that id when changing the layout.
        target.mModifyReasonLayout = Utils.findRequiredView(source, R.id.footer, "field 'mModifyReasonLayout'");
        view = Utils.findRequiredView(source, R.id.auxilibary_management_layout, "field 'mAuxilibaryManagement' and method 'onClick'");
        target.mAuxilibaryManagement = view;
        this.auxilibaryManagementLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // back_rl has a click handler but no activity field, so this object is the only place
        // holding the view. The same holds for the three layouts wired after it.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
        this.backLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.house_style_layout, "method 'onClick'");
        this.houseStyleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.house_layout_layout, "method 'onClick'");
        this.houseLayoutLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.material_management_layout, "method 'onClick'");
        this.materialManagementLayout = view;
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
        // Copies target to a local and nulls the field before clearing anything. A second unbind()
        // therefore hits the null check and throws instead of clearing twice.
        CustomerInforDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set on the activity, so the activity holds no
        // view references after unbinding.
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mHouseStyleDetails = null;
        target.mHouseStyle = null;
        target.pic_gv = null;
        target.mContractNumberDetails = null;
        target.mCustomerOriginDetails = null;
        target.mCustomerNameEdit = null;
        target.mCustomerPhoneEdit = null;
        target.mVillageNameEdit = null;
        target.mAddressProvinces = null;
        target.mAddressDetailsEdit = null;
        target.mBuilding = null;
        target.mUnit = null;
        target.mRoom = null;
        target.house_layout = null;
        target.mHouseLayoutDetails = null;
        target.house_size = null;
        target.mArea = null;
        target.mUnite = null;
        target.mRemarks = null;
        target.mDownPaymentEdit = null;
        target.mDownPayment = null;
        target.mDesignFee = null;
        target.mDesignFeeEdit = null;
        target.mSigningAmountEdit = null;
        target.mSigningAmount = null;
        target.mEngineeringCostEdit = null;
        target.mEngineeringCost = null;
        target.mPlanListLayout = null;
        target.mPersonPlanLayout = null;
        target.mModifyReason = null;
        target.mModifyReasonLayout = null;
        target.mAuxilibaryManagement = null;

        // Each anonymous listener captures target, so leaving a listener attached would keep the
        // activity reachable through its view. Each one is detached before its field is dropped.
        this.rightTv.setOnClickListener(null);
        this.rightTv = null;
        this.planListLayout.setOnClickListener(null);
        this.planListLayout = null;
        this.personPlanLayout.setOnClickListener(null);
        this.personPlanLayout = null;
        this.auxilibaryManagementLayout.setOnClickListener(null);
        this.auxilibaryManagementLayout = null;
        this.backLayout.setOnClickListener(null);
        this.backLayout = null;
        this.houseStyleLayout.setOnClickListener(null);
        this.houseStyleLayout = null;
        this.houseLayoutLayout.setOnClickListener(null);
        this.houseLayoutLayout = null;
        this.materialManagementLayout.setOnClickListener(null);
        this.materialManagementLayout = null;
    }

    /**
     * Views that have click listeners, kept only so unbind() can detach them. back_rl and the
     * three layouts wired after it are not stored anywhere else.
     */
    private View rightTv;
    private View planListLayout;
    private View personPlanLayout;
    private View auxilibaryManagementLayout;
    private View backLayout;
    private View houseStyleLayout;
    private View houseLayoutLayout;
    private View materialManagementLayout;
}
