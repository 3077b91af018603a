/*
 * Looks up the three views of a DepartmentPersonAdapter row by id, stores them in the holder's
 * fields, and sets those fields back to null on unbind.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class DepartmentPersonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepartmentPersonAdapter.ViewHolder target;

  @UiThread
  public DepartmentPersonAdapter$ViewHolder_ViewBinding(DepartmentPersonAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row layout or the view has the wrong type; the quoted
    // text names the field in that message.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    target.selectStatus = Utils.findRequiredViewAsType(source, R.id.iv_add_app, "field 'selectStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentPersonAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appName = null;
    target.selectStatus = null;
  }
}
