/*
 * Binds YingYongFragment's dc RecyclerView and principal-business ViewStub from the fragment's
 * root view. unbind nulls both fields after guarding against a repeated call.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class YingYongFragment_ViewBinding implements Unbinder {
  private YingYongFragment target;

  @UiThread
  public YingYongFragment_ViewBinding(YingYongFragment target, View source) {
    this.target = target;

    target.dcRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_dc, "field 'dcRecyclerView'", RecyclerView.class);
    // Only the stub is bound here; pbRecyclerView lives inside the stub's layout and is looked up
    // by the fragment after inflation.
    target.vsPrincipalBusiness = Utils.findRequiredViewAsType(source, R.id.vs_principal_business, "field 'vsPrincipalBusiness'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YingYongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dcRecyclerView = null;
    target.vsPrincipalBusiness = null;
  }
}
