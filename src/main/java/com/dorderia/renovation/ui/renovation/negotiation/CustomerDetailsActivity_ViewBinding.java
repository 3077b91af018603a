/*
 * Binds the title bar, the form's label and input views and several row layouts of a
 * CustomerDetailsActivity into its fields, and sends clicks on six views to the activity's onCLick
 * method. Lookups run in constructor order against one root view and fail immediately on a missing
 * or wrongly typed view, with the description string naming the field or method in the error.
 * Clickable views are kept in this object's fields so that unbind, which may be called only once,
 * can detach their listeners after clearing every activity field.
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

public class CustomerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here to reject a second call.
   */
  private CustomerDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own mRightTv is cleared
   * separately.
   */
  private View rightTvView;

  private View backView;

  /**
   * The four row layouts below have no activity field, so these references are the only way for
   * unbind to reach their listeners.
   */
  private View customerOriginLayoutView;

  private View addressProvincesLayoutView;

  private View houseLayoutLayoutView;

  private View villageNameLayoutView;

  @UiThread
  public CustomerDetailsActivity_ViewBinding(CustomerDetailsActivity target) {
    // Searches from the decor view, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailsActivity_ViewBinding(final CustomerDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The description names both the field and the onCLick method, so a failed lookup reports each
    // binding that needs this view.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onCLick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Debounced like the other listeners, so a click arriving too close after another debounced
    // click is dropped before onCLick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    target.mCustomerOriginDetails = Utils.findRequiredViewAsType(source, R.id.customer_origin_details, "field 'mCustomerOriginDetails'", TextView.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.mCustomerNameEdit = Utils.findRequiredViewAsType(source, R.id.customer_name_edit, "field 'mCustomerNameEdit'", EditText.class);
    target.customer_phone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'customer_phone'", TextView.class);
    target.mCustomerPhoneEdit = Utils.findRequiredViewAsType(source, R.id.customer_phone_edit, "field 'mCustomerPhoneEdit'", EditText.class);
    target.village_name = Utils.findRequiredViewAsType(source, R.id.village_name, "field 'village_name'", TextView.class);
    // Bound as a TextView rather than an EditText, so the layout view may be any TextView, an
    // EditText included, and the activity field must be declared as TextView or a supertype.
    target.mVillageNameEdit = Utils.findRequiredViewAsType(source, R.id.village_name_edit, "field 'mVillageNameEdit'", TextView.class);
    target.mAddressProvinces = Utils.findRequiredViewAsType(source, R.id.address_provinces, "field 'mAddressProvinces'", TextView.class);
    target.address_details = Utils.findRequiredViewAsType(source, R.id.address_details, "field 'address_details'", TextView.class);
    target.mAddressDetailsEdit = Utils.findRequiredViewAsType(source, R.id.address_details_edit, "field 'mAddressDetailsEdit'", EditText.class);
    target.building_title = Utils.findRequiredViewAsType(source, R.id.building_title, "field 'building_title'", TextView.class);
    target.mBuilding = Utils.findRequiredViewAsType(source, R.id.building, "field 'mBuilding'", EditText.class);
    target.unit_title = Utils.findRequiredViewAsType(source, R.id.unit_title, "field 'unit_title'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", EditText.class);
    target.room_title = Utils.findRequiredViewAsType(source, R.id.room_title, "field 'room_title'", TextView.class);
    target.mRoom = Utils.findRequiredViewAsType(source, R.id.room, "field 'mRoom'", EditText.class);
    target.house_layout = Utils.findRequiredViewAsType(source, R.id.house_layout, "field 'house_layout'", TextView.class);
    target.mHouseLayoutDetails = Utils.findRequiredViewAsType(source, R.id.house_layout_details, "field 'mHouseLayoutDetails'", TextView.class);
    target.house_size = Utils.findRequiredViewAsType(source, R.id.house_size, "field 'house_size'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", EditText.class);
    // mUnite is also only a TextView, unlike the neighbouring mArea input.
    target.mUnite = Utils.findRequiredViewAsType(source, R.id.unite, "field 'mUnite'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
    // back_rl is bound for its click alone; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onCLick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    // The clickable row layouts wrap the label views bound above, so a tap anywhere on the row,
    // not only on the text, reaches onCLick.
    view = Utils.findRequiredView(source, R.id.customer_origin_layout, "method 'onCLick'");
    customerOriginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_provinces_layout, "method 'onCLick'");
    addressProvincesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_layout_layout, "method 'onCLick'");
    houseLayoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.village_name_layout, "method 'onCLick'");
    villageNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailsActivity target = this.target;
    // Throws on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All activity fields are nulled before the listeners are detached; both steps use only the
    // local copy of target.
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mCustomerOriginDetails = null;
    target.customer_name = null;
    target.mCustomerNameEdit = null;
    target.customer_phone = null;
    target.mCustomerPhoneEdit = null;
    target.village_name = null;
    target.mVillageNameEdit = null;
    target.mAddressProvinces = null;
    target.address_details = null;
    target.mAddressDetailsEdit = null;
    target.building_title = null;
    target.mBuilding = null;
    target.unit_title = null;
    target.mUnit = null;
    target.room_title = null;
    target.mRoom = null;
    target.house_layout = null;
    target.mHouseLayoutDetails = null;
    target.house_size = null;
    target.mArea = null;
    target.mUnite = null;
    target.mRemarks = null;

    // Each listener holds the activity through its captured target, so it is removed before the
    // view reference is dropped.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    customerOriginLayoutView.setOnClickListener(null);
    customerOriginLayoutView = null;
    addressProvincesLayoutView.setOnClickListener(null);
    addressProvincesLayoutView = null;
    houseLayoutLayoutView.setOnClickListener(null);
    houseLayoutLayoutView = null;
    villageNameLayoutView.setOnClickListener(null);
    villageNameLayoutView = null;
  }
}
