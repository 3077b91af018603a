/*
 * Fills the four view fields of a RateRecyclerAdapter row holder by looking each id up in the row
 * view and checking its type through Butter Knife's Utils. unbind detaches the holder and nulls
 * those fields.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.CircleImageView;

public class RateRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RateRecyclerAdapter.ViewHolder target;

  @UiThread
  public RateRecyclerAdapter$ViewHolder_ViewBinding(RateRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If an id is missing or has the wrong view type, this throws, and the message names the field
    // given as the third argument.
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
    target.tv_rate_name = Utils.findRequiredViewAsType(source, R.id.tv_rate_name, "field 'tv_rate_name'", TextView.class);
    target.tv_rate_num = Utils.findRequiredViewAsType(source, R.id.tv_rate_num, "field 'tv_rate_num'", TextView.class);
    target.tv_rate_percent = Utils.findRequiredViewAsType(source, R.id.tv_rate_percent, "field 'tv_rate_percent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateRecyclerAdapter.ViewHolder target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_img = null;
    target.tv_rate_name = null;
    target.tv_rate_num = null;
    target.tv_rate_percent = null;
  }
}
