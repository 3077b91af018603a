/*
 * Binds the role row holder's single post-name TextView from the inflated row and clears it on
 * unbind. Unbind may run only once; a second call finds the target gone and throws.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class RoleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoleAdapter.ViewHolder target;

  @UiThread
  public RoleAdapter$ViewHolder_ViewBinding(RoleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no tvPostName view or that view is not a TextView.
    target.mTvPostName = Utils.findRequiredViewAsType(source, R.id.tvPostName, "field 'mTvPostName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPostName = null;
  }
}
