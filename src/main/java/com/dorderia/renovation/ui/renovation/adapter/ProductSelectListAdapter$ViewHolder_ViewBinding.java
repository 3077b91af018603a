/*
 * Binds the two child views of a ProductSelectListAdapter.ViewHolder from its item view and
 * releases them again. The constructor looks up each view by id and type, and if one is absent it
 * fails with an exception naming the field. unbind nulls both fields and the target, so a second
 * unbind throws instead of running twice.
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

public class ProductSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductSelectListAdapter.ViewHolder target;

  @UiThread
  public ProductSelectListAdapter$ViewHolder_ViewBinding(ProductSelectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.product_tv = Utils.findRequiredViewAsType(source, R.id.product_tv, "field 'product_tv'", TextView.class);
    target.is_select = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'is_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_tv = null;
    target.is_select = null;
  }
}
