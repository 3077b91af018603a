/*
 * Connects a designer row's holder to the views of its inflated row. The constructor stores the
 * photo, job and name views in the holder's fields, and unbind clears those fields again.
 * Construction has to come first, and unbind may run only once.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.CircleImageView;

public class MyCustomerAdapter$DesignerAdapter$DesignerViewHolder_ViewBinding implements Unbinder {
  private MyCustomerAdapter.DesignerAdapter.DesignerViewHolder target;

  @UiThread
  public MyCustomerAdapter$DesignerAdapter$DesignerViewHolder_ViewBinding(MyCustomerAdapter.DesignerAdapter.DesignerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with this id or the view has another type. The
    // quoted text names the field in that error message.
    target.mIvDesignerPhoto = Utils.findRequiredViewAsType(source, R.id.iv_designer_photo, "field 'mIvDesignerPhoto'", CircleImageView.class);
    target.mTvDesignerJob = Utils.findRequiredViewAsType(source, R.id.tv_designer_job, "field 'mTvDesignerJob'", TextView.class);
    target.mTvDesignerName = Utils.findRequiredViewAsType(source, R.id.tv_designer_name, "field 'mTvDesignerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerAdapter.DesignerAdapter.DesignerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDesignerPhoto = null;
    target.mTvDesignerJob = null;
    target.mTvDesignerName = null;
  }
}
