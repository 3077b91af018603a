/*
 * Connects CustomerBasicInfomationActivity's customer form to views found under a root view. It
 * fills 25 view fields: text inputs, display labels and yes/no choices. It also attaches click
 * listeners to 12 views, and every one of them calls the same OnClick, so the activity must branch
 * on view id. Five clickable views also back activity fields, and the other seven are rows known
 * only to this binding. Calling unbind nulls every field, detaches all 12 listeners and may run
 * only once.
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

public class CustomerBasicInfomationActivity_ViewBinding implements Unbinder {
  private CustomerBasicInfomationActivity target;

  /**
   * Each of these view fields holds one clickable view so unbind can remove its listener.
   * right_tv, no, yes, village_name_edit and address_provinces_details also back activity fields.
   * The remaining seven are rows that exist here only.
   */
  private View viewRightTv;

  private View viewNo;

  private View viewYes;

  private View viewVillageNameEdit;

  private View viewAddressProvincesDetails;

  private View viewBackRl;

  private View viewCustomerJobLayout;

  private View viewCustomerAgeLayout;

  private View viewCustomerBirthdayLayout;

  private View viewVillageNameLayout;

  private View viewHouseLayoutLayout;

  private View viewHouseStyleLayout;

  @UiThread
  public CustomerBasicInfomationActivity_ViewBinding(CustomerBasicInfomationActivity target) {
    // The window's decor view is used as the search root, so the layout must already be inflated
    // into the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerBasicInfomationActivity_ViewBinding(final CustomerBasicInfomationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message naming the field, if the id is missing from the
    // layout or the view has the wrong type.
    target.mTitletv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitletv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'OnClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // customer_source_layout is bound as a plain View without a cast and gets no click listener
    // here, unlike the other *_layout rows below.
    target.customer_source_layout = Utils.findRequiredView(source, R.id.customer_source_layout, "field 'customer_source_layout'");
    target.customer_source_details = Utils.findRequiredViewAsType(source, R.id.customer_source_details, "field 'customer_source_details'", TextView.class);
    target.customer_number_details = Utils.findRequiredViewAsType(source, R.id.customer_number_details, "field 'customer_number_details'", EditText.class);
    target.customer_name_details = Utils.findRequiredViewAsType(source, R.id.customer_name_details, "field 'customer_name_details'", EditText.class);
    target.customer_phone_details = Utils.findRequiredViewAsType(source, R.id.customer_phone_details, "field 'customer_phone_details'", EditText.class);
    // The no and yes choices are both fields and click targets. Both reach the same OnClick, so
    // which one was picked is decided in the activity by comparing ids.
    view = Utils.findRequiredView(source, R.id.no, "field 'vip_no' and method 'OnClick'");
    target.vip_no = Utils.castView(view, R.id.no, "field 'vip_no'", TextView.class);
    viewNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "field 'vip_yes' and method 'OnClick'");
    target.vip_yes = Utils.castView(view, R.id.yes, "field 'vip_yes'", TextView.class);
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // vip_line and vip_reason are bound as fields only and have no listener.
    target.vip_line = Utils.findRequiredView(source, R.id.vip_line, "field 'vip_line'");
    target.vip_reason = Utils.findRequiredViewAsType(source, R.id.vip_reason, "field 'vip_reason'", EditText.class);
    // Age, birthday and job are TextViews, not EditTexts. Their matching *_layout rows, bound
    // further down, are the click targets for them.
    target.customer_age_details = Utils.findRequiredViewAsType(source, R.id.customer_age_details, "field 'customer_age_details'", TextView.class);
    target.customer_birthday_details = Utils.findRequiredViewAsType(source, R.id.customer_birthday_details, "field 'customer_birthday_details'", TextView.class);
    target.customer_job_details = Utils.findRequiredViewAsType(source, R.id.customer_job_details, "field 'customer_job_details'", TextView.class);
    target.customer_demand_details = Utils.findRequiredViewAsType(source, R.id.customer_demand_details, "field 'customer_demand_details'", EditText.class);
    // village_name_edit is cast to TextView and is clickable. village_name_layout is also
    // clickable, so two different ids can reach OnClick for the village name.
    view = Utils.findRequiredView(source, R.id.village_name_edit, "field 'village_name_edit' and method 'OnClick'");
    target.village_name_edit = Utils.castView(view, R.id.village_name_edit, "field 'village_name_edit'", TextView.class);
    viewVillageNameEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_provinces_details, "field 'address_provinces_details' and method 'OnClick'");
    target.address_provinces_details = Utils.castView(view, R.id.address_provinces_details, "field 'address_provinces_details'", TextView.class);
    viewAddressProvincesDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The address details, building, unit, room, area and remarks inputs are EditTexts with no
    // listeners, so they are typed into directly.
    target.address_details_edit = Utils.findRequiredViewAsType(source, R.id.address_details_edit, "field 'address_details_edit'", EditText.class);
    target.building = Utils.findRequiredViewAsType(source, R.id.building, "field 'building'", EditText.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", EditText.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", EditText.class);
    // The house layout and house style values are TextViews. Clicks on them come through the
    // house_layout_layout and house_style_layout rows bound below.
    target.house_layout_details = Utils.findRequiredViewAsType(source, R.id.house_layout_details, "field 'house_layout_details'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", EditText.class);
    target.house_style_details = Utils.findRequiredViewAsType(source, R.id.house_style_details, "field 'house_style_details'", TextView.class);
    target.remarks_details = Utils.findRequiredViewAsType(source, R.id.remarks_details, "field 'remarks_details'", EditText.class);
    // From here on every view is click-only, with no activity field, and is reachable later only
    // through this binding's own view fields.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_job_layout, "method 'OnClick'");
    viewCustomerJobLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_age_layout, "method 'OnClick'");
    viewCustomerAgeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_birthday_layout, "method 'OnClick'");
    viewCustomerBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.village_name_layout, "method 'OnClick'");
    viewVillageNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_layout_layout, "method 'OnClick'");
    viewHouseLayoutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_style_layout, "method 'OnClick'");
    viewHouseStyleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerBasicInfomationActivity target = this.target;
    // target is cleared before anything else, so a second call throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first. This is safe because the listeners are detached
    // through this binding's own view references, not through those fields.
    target.mTitletv = null;
    target.mRightTv = null;
    target.customer_source_layout = null;
    target.customer_source_details = null;
    target.customer_number_details = null;
    target.customer_name_details = null;
    target.customer_phone_details = null;
    target.vip_no = null;
    target.vip_yes = null;
    target.vip_line = null;
    target.vip_reason = null;
    target.customer_age_details = null;
    target.customer_birthday_details = null;
    target.customer_job_details = null;
    target.customer_demand_details = null;
    target.village_name_edit = null;
    target.address_provinces_details = null;
    target.address_details_edit = null;
    target.building = null;
    target.unit = null;
    target.room = null;
    target.house_layout_details = null;
    target.area = null;
    target.house_style_details = null;
    target.remarks_details = null;

    // Each anonymous listener holds the activity as target, so removing it from its view drops
    // that reference. Nulling the field then releases the view itself.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewNo.setOnClickListener(null);
    viewNo = null;
    viewYes.setOnClickListener(null);
    viewYes = null;
    viewVillageNameEdit.setOnClickListener(null);
    viewVillageNameEdit = null;
    viewAddressProvincesDetails.setOnClickListener(null);
    viewAddressProvincesDetails = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewCustomerJobLayout.setOnClickListener(null);
    viewCustomerJobLayout = null;
    viewCustomerAgeLayout.setOnClickListener(null);
    viewCustomerAgeLayout = null;
    viewCustomerBirthdayLayout.setOnClickListener(null);
    viewCustomerBirthdayLayout = null;
    viewVillageNameLayout.setOnClickListener(null);
    viewVillageNameLayout = null;
    viewHouseLayoutLayout.setOnClickListener(null);
    viewHouseLayoutLayout = null;
    viewHouseStyleLayout.setOnClickListener(null);
    viewHouseStyleLayout = null;
  }
}
