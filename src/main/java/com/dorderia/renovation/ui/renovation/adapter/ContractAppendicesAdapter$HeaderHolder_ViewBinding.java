/*
 * Links the header holder's remark EditText to its view by id, and clears that field on unbind. A
 * binding can be unbound once; a second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ContractAppendicesAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private ContractAppendicesAdapter.HeaderHolder target;

  @UiThread
  public ContractAppendicesAdapter$HeaderHolder_ViewBinding(
      ContractAppendicesAdapter.HeaderHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not an EditText, and the quoted field
    // name appears in that message.
    target.contract_appendices_remark = Utils.findRequiredViewAsType(source, R.id.contract_appendices_remark, "field 'contract_appendices_remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractAppendicesAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contract_appendices_remark = null;
  }
}
