/*
 * Copies the three views of one adapter row into the matching YingYongAdapter.ViewHolder fields,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's binary class name plus the _ViewBinding suffix, so renaming either class breaks
 * that lookup.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class YingYongAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YingYongAdapter.ViewHolder viewHolder;

  @UiThread
  public YingYongAdapter$ViewHolder_ViewBinding(YingYongAdapter.ViewHolder target, View source) {
    this.viewHolder = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted field name goes into that error.
    target.ivActionImg = Utils.findRequiredViewAsType(source, R.id.iv_action_img, "field 'ivActionImg'", ImageView.class);
    target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tvActionName'", TextView.class);
    target.redView = Utils.findRequiredViewAsType(source, R.id.red_shot_iv, "field 'redView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YingYongAdapter.ViewHolder target = this.viewHolder;
    // A second call finds the reference already null and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder = null;

    target.ivActionImg = null;
    target.tvActionName = null;
    target.redView = null;
  }
}
