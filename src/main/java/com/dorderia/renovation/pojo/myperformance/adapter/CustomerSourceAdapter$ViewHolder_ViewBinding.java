/*
 * Binds the three text views of a customer-source row onto the holder's fields and clears them
 * again. The constructor runs once per holder, and unbind may run at most once after it.
 */
package com.dorderia.renovation.pojo.myperformance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerSourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerSourceAdapter.ViewHolder target;

  @UiThread
  public CustomerSourceAdapter$ViewHolder_ViewBinding(CustomerSourceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view by id and fails if the view is absent or is not a
    // TextView. The quoted string names the field in that error.
    target.mTvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'mTvSourceName'", TextView.class);
    target.mTvSourceNum = Utils.findRequiredViewAsType(source, R.id.tv_source_num, "field 'mTvSourceNum'", TextView.class);
    target.mTvSourceProportion = Utils.findRequiredViewAsType(source, R.id.tv_source_proportion, "field 'mTvSourceProportion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSourceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so this guard turns a repeated unbind
    // into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSourceName = null;
    target.mTvSourceNum = null;
    target.mTvSourceProportion = null;
  }
}
