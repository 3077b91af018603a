/*
 * Fills twenty-one view fields of the holder from a root view in one pass, and unbind nulls them
 * all again. No listeners are attached, so there are no cached views to detach, and unbind only
 * clears fields. The field types split the page into typed amounts and remarks (EditText), display
 * text (TextView) and one ItemsGridView.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

/**
 * target stays set from construction until unbind; a second unbind finds it null and throws
 * IllegalStateException.
 */
public class SignContractActivity$CostInformationHolder_ViewBinding implements Unbinder {
  private SignContractActivity.CostInformationHolder target;

  /**
   * Each lookup throws IllegalStateException, with the quoted field in the message, if source
   * lacks the id or the view is not of the stated class. So the layout passed as source must
   * contain all twenty-one ids with these widget types.
   */
  @UiThread
  public SignContractActivity$CostInformationHolder_ViewBinding(
      SignContractActivity.CostInformationHolder target, View source) {
    this.target = target;

    // Several amounts come as a TextView plus a *_details EditText pair, for example
    // direct_engineering_cost with direct_engineering_cost_details. management_expense_details,
    // tax_details and collection_details_details have only the EditText half.
    target.direct_engineering_cost = Utils.findRequiredViewAsType(source, R.id.direct_engineering_cost, "field 'direct_engineering_cost'", TextView.class);
    target.direct_engineering_cost_details = Utils.findRequiredViewAsType(source, R.id.direct_engineering_cost_details, "field 'direct_engineering_cost_details'", EditText.class);
    target.management_expense_details = Utils.findRequiredViewAsType(source, R.id.management_expense_details, "field 'management_expense_details'", EditText.class);
    target.tax_details = Utils.findRequiredViewAsType(source, R.id.tax_details, "field 'tax_details'", EditText.class);
    target.design_fee_details = Utils.findRequiredViewAsType(source, R.id.design_fee_details, "field 'design_fee_details'", EditText.class);
    target.design_fee = Utils.findRequiredViewAsType(source, R.id.design_fee, "field 'design_fee'", TextView.class);
    target.construction_cost_details = Utils.findRequiredViewAsType(source, R.id.construction_cost_details, "field 'construction_cost_details'", EditText.class);
    target.construction_cost = Utils.findRequiredViewAsType(source, R.id.construction_cost, "field 'construction_cost'", TextView.class);
    target.collection_details_details = Utils.findRequiredViewAsType(source, R.id.collection_details_details, "field 'collection_details_details'", EditText.class);
    // The down, interim and final payment rows differ from the pairs above: both their *_details
    // and *_introduce views are TextView, with no EditText among them.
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
    // pic_gv is cast to ItemsGridView, so the layout must use that class or a subclass of it under
    // R.id.pic_gv.
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only nulls the holder fields, since the constructor attached nothing else that would need
    // releasing.
    SignContractActivity.CostInformationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.direct_engineering_cost = null;
    target.direct_engineering_cost_details = null;
    target.management_expense_details = null;
    target.tax_details = null;
    target.design_fee_details = null;
    target.design_fee = null;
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
  }
}
