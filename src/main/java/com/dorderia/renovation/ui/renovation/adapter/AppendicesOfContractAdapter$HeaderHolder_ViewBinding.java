/*
 * Connects a HeaderHolder to its row view by looking up the remark EditText, and unbind clears
 * that reference again. The constructor must run first, and unbind may run only once.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AppendicesOfContractAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private AppendicesOfContractAdapter.HeaderHolder target;

  @UiThread
  public AppendicesOfContractAdapter$HeaderHolder_ViewBinding(
      AppendicesOfContractAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.contract_appendices_remark = Utils.findRequiredViewAsType(source, R.id.contract_appendices_remark, "field 'contract_appendices_remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppendicesOfContractAdapter.HeaderHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contract_appendices_remark = null;
  }
}
