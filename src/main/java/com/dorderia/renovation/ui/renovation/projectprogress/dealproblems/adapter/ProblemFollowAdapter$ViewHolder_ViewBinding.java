/*
 * Looks up the five views of a ProblemFollowAdapter row by id, stores them in the holder's fields,
 * and sets the fields back to null on unbind.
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

public class ProblemFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProblemFollowAdapter.ViewHolder target;

  @UiThread
  public ProblemFollowAdapter$ViewHolder_ViewBinding(ProblemFollowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has the wrong view type, and
    // the quoted field name appears in that error.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemFollowAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; target is nulled here, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvDelete = null;
    target.mTvContent = null;
  }
}
