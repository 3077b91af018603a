/*
 * Connects the name and count views of a customer-manage row to their
 * CustomerManageAdapter.ViewHolder fields, and unbind clears them again. A second unbind throws,
 * because the first call nulls the holder reference before it clears the fields.
 */
package com.dorderia.renovation.ui.renovation.myperformance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerManageAdapter.ViewHolder holder;

  @UiThread
  public CustomerManageAdapter$ViewHolder_ViewBinding(CustomerManageAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Lookup by id throws an exception naming the field when the row lacks the view or the view is
    // not a TextView.
    holder.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    holder.mTvCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_customer_num, "field 'mTvCustomerNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerManageAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvCustomerName = null;
    holder.mTvCustomerNum = null;
  }
}
