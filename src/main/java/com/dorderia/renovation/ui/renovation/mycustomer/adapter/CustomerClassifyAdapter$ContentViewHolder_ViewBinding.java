/*
 * Binds the five text views of a customer-list content row into a ContentViewHolder's fields and
 * clears them again on unbind. The constructor looks up each view by id under the given source
 * view and assigns it. Unbind nulls the same fields and may be called only once per binding.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerClassifyAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private CustomerClassifyAdapter.ContentViewHolder target;

  @UiThread
  public CustomerClassifyAdapter$ContentViewHolder_ViewBinding(CustomerClassifyAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent or the view is not
    // a TextView, so the row layout must contain all five ids.
    target.mTvDesignerUsername = Utils.findRequiredViewAsType(source, R.id.tv_designer_username, "field 'mTvDesignerUsername'", TextView.class);
    target.mTvDesignerDepartment = Utils.findRequiredViewAsType(source, R.id.tv_designer_department, "field 'mTvDesignerDepartment'", TextView.class);
    target.mTvOrderTimeFirst = Utils.findRequiredViewAsType(source, R.id.tv_order_time_first, "field 'mTvOrderTimeFirst'", TextView.class);
    target.mTvOrderTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_order_time_second, "field 'mTvOrderTimeSecond'", TextView.class);
    target.mTvOrderContrast = Utils.findRequiredViewAsType(source, R.id.tv_order_contrast, "field 'mTvOrderContrast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerClassifyAdapter.ContentViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesignerUsername = null;
    target.mTvDesignerDepartment = null;
    target.mTvOrderTimeFirst = null;
    target.mTvOrderTimeSecond = null;
    target.mTvOrderContrast = null;
  }
}
