/*
 * Looks up the cost-detail screen's views under a root view and stores them in the activity's
 * fields. It also hooks clicks on payment_records, edit_button and back_iv to the activity's
 * onClick. Each lookup throws when a required id is missing or its view has the wrong class, so
 * construction must come after the activity's content view is set. unbind reverses the work by
 * nulling the activity's fields and detaching the three click listeners, and it can run only once
 * per binding.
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

public class ProjectCostInformationActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private ProjectCostInformationActivity target;

  /**
   * The clickable views are held here, back_iv included though it has no field on the activity, so
   * unbind can remove their listeners.
   */
  private View paymentRecordsView;

  private View editButtonView;

  private View backView;

  @UiThread
  public ProjectCostInformationActivity_ViewBinding(ProjectCostInformationActivity target) {
    // The decor view is the window's root, so every id in the layout passed to setContentView is
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectCostInformationActivity_ViewBinding(final ProjectCostInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.total_money_details = Utils.findRequiredViewAsType(source, R.id.total_money_details, "field 'total_money_details'", TextView.class);
    // The view is fetched uncast first because the same object is both stored in a field and given
    // a listener; the description names both uses so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.payment_records, "field 'payment_records' and method 'onClick'");
    target.payment_records = Utils.castView(view, R.id.payment_records, "field 'payment_records'", TextView.class);
    paymentRecordsView = view;
    // The debouncing listener filters rapid repeated clicks before handing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, so the activity tells them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_button, "field 'edit_button' and method 'onClick'");
    target.edit_button = Utils.castView(view, R.id.edit_button, "field 'edit_button'", TextView.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.direct_engineering_cost = Utils.findRequiredViewAsType(source, R.id.direct_engineering_cost, "field 'direct_engineering_cost'", TextView.class);
    // The class passed must match the layout's view, here EditText for the editable amounts, or
    // the lookup throws instead of returning a wrongly typed field.
    target.direct_engineering_cost_details = Utils.findRequiredViewAsType(source, R.id.direct_engineering_cost_details, "field 'direct_engineering_cost_details'", EditText.class);
    target.management_expense_details = Utils.findRequiredViewAsType(source, R.id.management_expense_details, "field 'management_expense_details'", EditText.class);
    target.tax_details = Utils.findRequiredViewAsType(source, R.id.tax_details, "field 'tax_details'", EditText.class);
    target.design_fee = Utils.findRequiredViewAsType(source, R.id.design_fee, "field 'design_fee'", TextView.class);
    target.design_fee_details = Utils.findRequiredViewAsType(source, R.id.design_fee_details, "field 'design_fee_details'", EditText.class);
    target.construction_cost_details = Utils.findRequiredViewAsType(source, R.id.construction_cost_details, "field 'construction_cost_details'", EditText.class);
    target.construction_cost = Utils.findRequiredViewAsType(source, R.id.construction_cost, "field 'construction_cost'", TextView.class);
    target.collection_details_details = Utils.findRequiredViewAsType(source, R.id.collection_details_details, "field 'collection_details_details'", EditText.class);
    target.down_payment_details = Utils.findRequiredViewAsType(source, R.id.down_payment_details, "field 'down_payment_details'", TextView.class);
    target.down_payment_introduce = Utils.findRequiredViewAsType(source, R.id.down_payment_introduce, "field 'down_payment_introduce'", TextView.class);
    target.interim_collection_details = Utils.findRequiredViewAsType(source, R.id.interim_collection_details, "field 'interim_collection_details'", TextView.class);
    target.interim_collection_introduce = Utils.findRequiredViewAsType(source, R.id.interim_collection_introduce, "field 'interim_collection_introduce'", TextView.class);
    target.final_payment_details = Utils.findRequiredViewAsType(source, R.id.final_payment_details, "field 'final_payment_details'", TextView.class);
    target.final_payment_introduce = Utils.findRequiredViewAsType(source, R.id.final_payment_introduce, "field 'final_payment_introduce'", TextView.class);
    target.advance_deposit = Utils.findRequiredViewAsType(source, R.id.advance_deposit, "field 'advance_deposit'", TextView.class);
    target.advance_deposit_details = Utils.findRequiredViewAsType(source, R.id.advance_deposit_details, "field 'advance_deposit_details'", EditText.class);
    target.other_collections = Utils.findRequiredViewAsType(source, R.id.other_collections, "field 'other_collections'", TextView.class);
    target.other_collections_details = Utils.findRequiredViewAsType(source, R.id.other_collections_details, "field 'other_collections_details'", EditText.class);
    target.coast_remarks = Utils.findRequiredViewAsType(source, R.id.coast_remarks, "field 'coast_remarks'", EditText.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    // back_iv is bound only for its click, so no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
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
    ProjectCostInformationActivity target = this.target;
    // A second call fails loudly instead of touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding stops referring to the activity.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so the view tree can
    // be freed while the activity object lives on.
    target.total_money_details = null;
    target.payment_records = null;
    target.edit_button = null;
    target.direct_engineering_cost = null;
    target.direct_engineering_cost_details = null;
    target.management_expense_details = null;
    target.tax_details = null;
    target.design_fee = null;
    target.design_fee_details = null;
    target.construction_cost_details = null;
    target.construction_cost = null;
    target.collection_details_details = null;
    target.down_payment_details = null;
    target.down_payment_introduce = null;
    target.interim_collection_details = null;
    target.interim_collection_introduce = null;
    target.final_payment_details = null;
    target.final_payment_introduce = null;
    target.advance_deposit = null;
    target.advance_deposit_details = null;
    target.other_collections = null;
    target.other_collections_details = null;
    target.coast_remarks = null;
    target.pic_gv = null;

    // The anonymous listeners capture the activity, so detaching them removes the views'
    // references back to it.
    paymentRecordsView.setOnClickListener(null);
    paymentRecordsView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
