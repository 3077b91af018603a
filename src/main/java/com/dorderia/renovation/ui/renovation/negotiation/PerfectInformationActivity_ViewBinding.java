/*
 * Binds the customer and house information form of PerfectInformationActivity: a title, text and
 * edit fields for customer, address, house and money amounts, a picture grid, and several section
 * views. Six views forward taps to the activity's onClick(View), which must tell them apart by id,
 * and each of them is kept in a private field of this class for unbind(). All lookups run once in
 * the constructor, against the window's decor view unless another root is given. unbind() may be
 * called only once; it clears the fields and the listeners.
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
import com.dorderia.renovation.view.ItemsGridView;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the bindings as already released.
   */
  private PerfectInformationActivity target;

  /**
   * Held only so unbind() can remove the listener, which captures the activity.
   */
  private View viewRightTv;

  private View viewMaterialManagementLayout;

  private View viewBackRl;

  private View viewHouseStyleLayout;

  private View viewAddressProvincesLayout;

  private View viewHouseLayoutLayout;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // With the decor view as root, the ids are searched across the whole window. Any missing id
    // throws, with the quoted description in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The right title view is both a field and a click source. It gets one untyped lookup and then
    // a cast to TextView, which fails on a different view type.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHouseStyleDetails = Utils.findRequiredViewAsType(source, R.id.house_style_details, "field 'mHouseStyleDetails'", TextView.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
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
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
    target.mDownPaymentEdit = Utils.findRequiredViewAsType(source, R.id.down_payment_edit, "field 'mDownPaymentEdit'", EditText.class);
    target.mDesignFeeEdit = Utils.findRequiredViewAsType(source, R.id.design_fee_edit, "field 'mDesignFeeEdit'", EditText.class);
    target.mSigningAmountEdit = Utils.findRequiredViewAsType(source, R.id.signing_amount_edit, "field 'mSigningAmountEdit'", EditText.class);
    target.mEngineeringCostEdit = Utils.findRequiredViewAsType(source, R.id.engineering_cost_edit, "field 'mEngineeringCostEdit'", EditText.class);
    // mProjectPlan and tv_material are bound with findRequiredView and no class argument, so no
    // type is checked for them.
    target.mProjectPlan = Utils.findRequiredView(source, R.id.project_plan, "field 'mProjectPlan'");
    // The material section is stored in the activity and also forwards clicks. Its View is
    // assigned as it is, without a cast.
    view = Utils.findRequiredView(source, R.id.material_management_layout, "field 'material_management_layout' and method 'onClick'");
    target.material_management_layout = view;
    viewMaterialManagementLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_material = Utils.findRequiredView(source, R.id.tv_material, "field 'tv_material'");
    // The back, house style, address region and house layout rows only need a listener, so they
    // get no activity field.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_style_layout, "method 'onClick'");
    viewHouseStyleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_provinces_layout, "method 'onClick'");
    viewAddressProvincesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_layout_layout, "method 'onClick'");
    viewHouseLayoutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // Checking and then nulling the target makes unbind() single-use; a second call throws before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mHouseStyleDetails = null;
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
    target.mRemarks = null;
    target.mDownPaymentEdit = null;
    target.mDesignFeeEdit = null;
    target.mSigningAmountEdit = null;
    target.mEngineeringCostEdit = null;
    target.mProjectPlan = null;
    target.material_management_layout = null;
    target.tv_material = null;

    // Listeners are removed through this class's own references, which are then nulled, so the
    // views no longer hold the activity through their listeners.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewMaterialManagementLayout.setOnClickListener(null);
    viewMaterialManagementLayout = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewHouseStyleLayout.setOnClickListener(null);
    viewHouseStyleLayout = null;
    viewAddressProvincesLayout.setOnClickListener(null);
    viewAddressProvincesLayout = null;
    viewHouseLayoutLayout.setOnClickListener(null);
    viewHouseLayoutLayout = null;
  }
}
