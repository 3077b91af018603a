/*
 * Connects a MaterialManagementAdapter.ViewHolder to the views of one inflated row. The
 * constructor finds each view by id inside the source view and stores it in the matching holder
 * field. unbind later drops all those references. The holder is kept in target between the two
 * calls, so unbind may succeed only once after construction.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class MaterialManagementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialManagementAdapter.ViewHolder target;

  @UiThread
  public MaterialManagementAdapter$ViewHolder_ViewBinding(MaterialManagementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.tv_meterial_type = Utils.findRequiredViewAsType(source, R.id.tv_meterial_type, "field 'tv_meterial_type'", TextView.class);
    target.tv_meterial_clear = Utils.findRequiredViewAsType(source, R.id.tv_meterial_clear, "field 'tv_meterial_clear'", TextView.class);
    // The row containers are looked up without a class check because their holder fields are
    // declared as plain View.
    target.rl_brand_item = Utils.findRequiredView(source, R.id.rl_brand_item, "field 'rl_brand_item'");
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.rl_supplier_item = Utils.findRequiredView(source, R.id.rl_supplier_item, "field 'rl_supplier_item'");
    target.tv_supplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tv_supplier'", TextView.class);
    target.rl_cooperation_item = Utils.findRequiredView(source, R.id.rl_cooperation_item, "field 'rl_cooperation_item'");
    target.tv_cooperation = Utils.findRequiredViewAsType(source, R.id.tv_cooperation, "field 'tv_cooperation'", TextView.class);
    target.et_order_money = Utils.findRequiredViewAsType(source, R.id.et_order_money, "field 'et_order_money'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialManagementAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_meterial_type = null;
    target.tv_meterial_clear = null;
    target.rl_brand_item = null;
    target.tv_brand = null;
    target.rl_supplier_item = null;
    target.tv_supplier = null;
    target.rl_cooperation_item = null;
    target.tv_cooperation = null;
    target.et_order_money = null;
  }
}
