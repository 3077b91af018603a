/*
 * Attaches the name, count and share views of a customer-source row to their
 * CustomerSourceAdapter.ViewHolder fields and clears them in unbind. The holder reference is
 * dropped first, so a repeated unbind finds it null and throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.myperformance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerSourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerSourceAdapter.ViewHolder holder;

  @UiThread
  public CustomerSourceAdapter$ViewHolder_ViewBinding(CustomerSourceAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each required view is looked up by id and checked to be a TextView. A missing or mistyped
    // view raises an exception that names the field.
    holder.mTvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'mTvSourceName'", TextView.class);
    holder.mTvSourceNum = Utils.findRequiredViewAsType(source, R.id.tv_source_num, "field 'mTvSourceNum'", TextView.class);
    holder.mTvSourceProportion = Utils.findRequiredViewAsType(source, R.id.tv_source_proportion, "field 'mTvSourceProportion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSourceAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvSourceName = null;
    holder.mTvSourceNum = null;
    holder.mTvSourceProportion = null;
  }
}
