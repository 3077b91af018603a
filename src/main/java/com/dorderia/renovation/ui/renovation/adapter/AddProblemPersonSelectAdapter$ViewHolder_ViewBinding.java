/*
 * Connects the four views of AddProblemPersonSelectAdapter.ViewHolder to the views in a row
 * layout, looking each one up by id. It also gives unbind(), which clears those fields and can run
 * only once per binding.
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

public class AddProblemPersonSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddProblemPersonSelectAdapter.ViewHolder target;

  @UiThread
  public AddProblemPersonSelectAdapter$ViewHolder_ViewBinding(
      AddProblemPersonSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
    target.tv_user_position = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tv_user_position'", TextView.class);
    target.selectStatus = Utils.findRequiredViewAsType(source, R.id.iv_add_app, "field 'selectStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProblemPersonSelectAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind() call fails here and does not
    // silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appName = null;
    target.tv_user_position = null;
    target.selectStatus = null;
  }
}
