/*
 * Binds the product text view and the selection image view of a
 * NewMaterialManagementAdapter.ViewHolder to views found by id in the row, and clears both fields
 * again on unbind.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewMaterialManagementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewMaterialManagementAdapter.ViewHolder holder;

  @UiThread
  public NewMaterialManagementAdapter$ViewHolder_ViewBinding(NewMaterialManagementAdapter.ViewHolder target, View source) {
    this.holder = target;

    // Fails with the quoted field name in its message if the id is absent from the row or the view
    // has another type.
    target.product_tv = Utils.findRequiredViewAsType(source, R.id.product_tv, "field 'product_tv'", TextView.class);
    target.is_select = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'is_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMaterialManagementAdapter.ViewHolder holder = this.holder;
    // A second unbind throws, because the holder reference is dropped after the first.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.product_tv = null;
    holder.is_select = null;
  }
}
