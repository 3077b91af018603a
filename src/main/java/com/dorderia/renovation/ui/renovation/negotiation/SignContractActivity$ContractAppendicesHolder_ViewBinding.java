/*
 * Binds the holder's single RecyclerView, found under R.id.data_list even though the field is
 * named recyclerView, and nulls it on unbind; a repeated unbind throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class SignContractActivity$ContractAppendicesHolder_ViewBinding implements Unbinder {
  private SignContractActivity.ContractAppendicesHolder target;

  @UiThread
  public SignContractActivity$ContractAppendicesHolder_ViewBinding(
      SignContractActivity.ContractAppendicesHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if source has no data_list view or that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignContractActivity.ContractAppendicesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
