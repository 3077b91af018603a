/*
 * Binds an AddAppAdapter.ViewHolder's icon, name and selection-status fields to views in its row
 * and clears them again on unbind; ButterKnife.bind in the holder's constructor finds this class
 * by its _ViewBinding name.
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

public class AddAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddAppAdapter.ViewHolder target;

  @UiThread
  public AddAppAdapter$ViewHolder_ViewBinding(AddAppAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so a
    // mismatched layout fails as soon as the holder is built.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    target.selectStatus = Utils.findRequiredViewAsType(source, R.id.iv_add_app, "field 'selectStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAppAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appName = null;
    target.selectStatus = null;
  }
}
