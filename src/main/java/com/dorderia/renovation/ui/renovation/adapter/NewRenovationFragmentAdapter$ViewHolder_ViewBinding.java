/*
 * Connects one tile holder of the renovation grid to its views: the constructor looks up four
 * child views by id and stores them in the holder's fields, and unbind() clears them again. The
 * two calls must pair up, one bind then one unbind, because a second unbind throws.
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

public class NewRenovationFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewRenovationFragmentAdapter.ViewHolder target;

  @UiThread
  public NewRenovationFragmentAdapter$ViewHolder_ViewBinding(
      NewRenovationFragmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has a different type, so a layout edit breaks here and not later at use.
    target.iv_action_img = Utils.findRequiredViewAsType(source, R.id.iv_action_img, "field 'iv_action_img'", ImageView.class);
    target.tv_action_name = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tv_action_name'", TextView.class);
    target.redView = Utils.findRequiredViewAsType(source, R.id.red_shot_iv, "field 'redView'", ImageView.class);
    target.iv_delete_app = Utils.findRequiredViewAsType(source, R.id.iv_delete_app, "field 'iv_delete_app'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRenovationFragmentAdapter.ViewHolder target = this.target;
    // Keeps unbind to a single use; the stored target is nulled just below, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_action_img = null;
    target.tv_action_name = null;
    target.redView = null;
    target.iv_delete_app = null;
  }
}
