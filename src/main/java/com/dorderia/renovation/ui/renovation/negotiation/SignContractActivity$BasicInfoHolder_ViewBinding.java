/*
 * Looks up every view the holder needs inside a given root view, stores those views in the
 * holder's fields, and sends fifteen click sources to the holder's single onClick(View) handler.
 * All lookups happen in the constructor. A missing id or a wrong widget type therefore fails at
 * once, not on first use. Each clickable view is also kept in a private field here, because unbind
 * needs a reference to detach its listener. For some of those views this binding keeps the only
 * reference. The binding is one-shot: unbind clears the holder fields and the listeners, and it
 * may be called only once.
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

/**
 * Implements ButterKnife's Unbinder, so whoever owns the holder can release all of these views and
 * listeners with a single unbind() call.
 */
public class SignContractActivity$BasicInfoHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and kept until unbind nulls it; unbind reads it first, so a second call
   * finds null and throws instead of clearing twice.
   */
  private SignContractActivity.BasicInfoHolder target;

  /**
   * Views that were given a click listener, cached so unbind can call setOnClickListener(null) on
   * each one. The last nine rows, from customerJobLayoutView on, have no holder field, so these
   * fields are the only references kept to them.
   */
  private View vipNoView;

  private View vipYesView;

  private View villageNameEditView;

  private View addressProvincesDetailsView;

  private View salesmanLayoutView;

  private View assistantSignatureManagerLayoutView;

  private View customerJobLayoutView;

  private View customerAgeLayoutView;

  private View customerBirthdayLayoutView;

  private View designerLayoutView;

  private View customerOriginLayoutView;

  private View assistDesignerLayoutView;

  private View villageNameLayoutView;

  private View houseLayoutLayoutView;

  private View houseStyleLayoutView;

  /**
   * Must run on the UI thread, and source must already contain every listed id. Each findRequired*
   * call throws IllegalStateException if the view is absent, and the message quotes the given
   * description string. The AsType and castView variants also throw when the view is not of the
   * declared widget class. So a layout edit that drops or retypes one of these views breaks here,
   * during binding.
   */
  @UiThread
  public SignContractActivity$BasicInfoHolder_ViewBinding(SignContractActivity.BasicInfoHolder target,
      View source) {
    this.target = target;

    // A reused scratch reference. Each clickable view is fetched once, then cast into its holder
    // field where one exists, cached in this class and given a listener, so one instance serves
    // all three roles.
    View view;
    target.customer_origin_details = Utils.findRequiredViewAsType(source, R.id.customer_origin_details, "field 'customer_origin_details'", TextView.class);
    target.customer_number_details = Utils.findRequiredViewAsType(source, R.id.customer_number_details, "field 'customer_number_details'", EditText.class);
    target.customer_name_details = Utils.findRequiredViewAsType(source, R.id.customer_name_details, "field 'customer_name_details'", EditText.class);
    target.customer_phone_details = Utils.findRequiredViewAsType(source, R.id.customer_phone_details, "field 'customer_phone_details'", EditText.class);
    // The vip pair comes from R.id.no and R.id.yes. Both forward to the same onClick, so the
    // handler can tell them apart only from the View it receives.
    view = Utils.findRequiredView(source, R.id.no, "field 'vip_no' and method 'onClick'");
    target.vip_no = Utils.castView(view, R.id.no, "field 'vip_no'", TextView.class);
    vipNoView = view;
    // DebouncingOnClickListener passes a click on to doClick only if the click does not arrive
    // right on top of one just handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "field 'vip_yes' and method 'onClick'");
    target.vip_yes = Utils.castView(view, R.id.yes, "field 'vip_yes'", TextView.class);
    vipYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vip_line, and later line, salesman_arrow, assistant_signature_manager_arrow and
    // customer_source_layout, are bound as plain View with no cast, so any widget type under those
    // ids is accepted.
    target.vip_line = Utils.findRequiredView(source, R.id.vip_line, "field 'vip_line'");
    target.vip_reason = Utils.findRequiredViewAsType(source, R.id.vip_reason, "field 'vip_reason'", EditText.class);
    target.customer_age_details = Utils.findRequiredViewAsType(source, R.id.customer_age_details, "field 'customer_age_details'", TextView.class);
    target.customer_birthday_details = Utils.findRequiredViewAsType(source, R.id.customer_birthday_details, "field 'customer_birthday_details'", TextView.class);
    target.customer_job_details = Utils.findRequiredViewAsType(source, R.id.customer_job_details, "field 'customer_job_details'", TextView.class);
    target.customer_demand_details = Utils.findRequiredViewAsType(source, R.id.customer_demand_details, "field 'customer_demand_details'", EditText.class);
    // village_name_edit is a clickable TextView, not an EditText. The separate village_name_layout
    // view further down also forwards to onClick, and the handler receives each of them as a
    // different View.
    view = Utils.findRequiredView(source, R.id.village_name_edit, "field 'village_name_edit' and method 'onClick'");
    target.village_name_edit = Utils.castView(view, R.id.village_name_edit, "field 'village_name_edit'", TextView.class);
    villageNameEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Province selection is clickable, while the street, building, unit, room and area fields that
    // follow are EditText views with no listener.
    view = Utils.findRequiredView(source, R.id.address_provinces_details, "field 'address_provinces_details' and method 'onClick'");
    target.address_provinces_details = Utils.castView(view, R.id.address_provinces_details, "field 'address_provinces_details'", TextView.class);
    addressProvincesDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.address_details_edit = Utils.findRequiredViewAsType(source, R.id.address_details_edit, "field 'address_details_edit'", EditText.class);
    target.building = Utils.findRequiredViewAsType(source, R.id.building, "field 'building'", EditText.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", EditText.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", EditText.class);
    target.house_layout_details = Utils.findRequiredViewAsType(source, R.id.house_layout_details, "field 'house_layout_details'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", EditText.class);
    target.house_style_details = Utils.findRequiredViewAsType(source, R.id.house_style_details, "field 'house_style_details'", TextView.class);
    target.designer_details = Utils.findRequiredViewAsType(source, R.id.designer_details, "field 'designer_details'", TextView.class);
    target.assist_designer_details = Utils.findRequiredViewAsType(source, R.id.assist_designer_details, "field 'assist_designer_details'", TextView.class);
    target.salesman_details = Utils.findRequiredViewAsType(source, R.id.salesman_details, "field 'salesman_details'", TextView.class);
    // The holder field is a plain View here, so there is no castView step; the same applies to
    // assistant_signature_manager_layout below.
    view = Utils.findRequiredView(source, R.id.salesman_layout, "field 'salesman_layout' and method 'onClick'");
    target.salesman_layout = view;
    salesmanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.salesman_arrow = Utils.findRequiredView(source, R.id.salesman_arrow, "field 'salesman_arrow'");
    target.assistant_signature_manager_details = Utils.findRequiredViewAsType(source, R.id.assistant_signature_manager_details, "field 'assistant_signature_manager_details'", TextView.class);
    view = Utils.findRequiredView(source, R.id.assistant_signature_manager_layout, "field 'assistant_signature_manager_layout' and method 'onClick'");
    target.assistant_signature_manager_layout = view;
    assistantSignatureManagerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.assistant_signature_manager_arrow = Utils.findRequiredView(source, R.id.assistant_signature_manager_arrow, "field 'assistant_signature_manager_arrow'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.remarks_details = Utils.findRequiredViewAsType(source, R.id.remarks_details, "field 'remarks_details'", EditText.class);
    // This layout row gets a holder field but no listener, unlike the other *_layout rows bound in
    // this constructor.
    target.customer_source_layout = Utils.findRequiredView(source, R.id.customer_source_layout, "field 'customer_source_layout'");
    // From here on, each row is bound for its click only. The description string names just the
    // method, and no holder field is set, so the cached field in this class is the only reference
    // unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.customer_job_layout, "method 'onClick'");
    customerJobLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_age_layout, "method 'onClick'");
    customerAgeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_birthday_layout, "method 'onClick'");
    customerBirthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.designer_layout, "method 'onClick'");
    designerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_origin_layout, "method 'onClick'");
    customerOriginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assist_designer_layout, "method 'onClick'");
    assistDesignerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.village_name_layout, "method 'onClick'");
    villageNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_layout_layout, "method 'onClick'");
    houseLayoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_style_layout, "method 'onClick'");
    houseStyleLayoutView = view;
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
    SignContractActivity.BasicInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer_origin_details = null;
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
    target.designer_details = null;
    target.assist_designer_details = null;
    target.salesman_details = null;
    target.salesman_layout = null;
    target.salesman_arrow = null;
    target.assistant_signature_manager_details = null;
    target.assistant_signature_manager_layout = null;
    target.assistant_signature_manager_arrow = null;
    target.line = null;
    target.remarks_details = null;
    target.customer_source_layout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // keeping the holder reachable. Nulling each cache field then drops this binding's own
    // reference to the view.
    vipNoView.setOnClickListener(null);
    vipNoView = null;
    vipYesView.setOnClickListener(null);
    vipYesView = null;
    villageNameEditView.setOnClickListener(null);
    villageNameEditView = null;
    addressProvincesDetailsView.setOnClickListener(null);
    addressProvincesDetailsView = null;
    salesmanLayoutView.setOnClickListener(null);
    salesmanLayoutView = null;
    assistantSignatureManagerLayoutView.setOnClickListener(null);
    assistantSignatureManagerLayoutView = null;
    customerJobLayoutView.setOnClickListener(null);
    customerJobLayoutView = null;
    customerAgeLayoutView.setOnClickListener(null);
    customerAgeLayoutView = null;
    customerBirthdayLayoutView.setOnClickListener(null);
    customerBirthdayLayoutView = null;
    designerLayoutView.setOnClickListener(null);
    designerLayoutView = null;
    customerOriginLayoutView.setOnClickListener(null);
    customerOriginLayoutView = null;
    assistDesignerLayoutView.setOnClickListener(null);
    assistDesignerLayoutView = null;
    villageNameLayoutView.setOnClickListener(null);
    villageNameLayoutView = null;
    houseLayoutLayoutView.setOnClickListener(null);
    houseLayoutLayoutView = null;
    houseStyleLayoutView.setOnClickListener(null);
    houseStyleLayoutView = null;
  }
}
