/*
 * Wires the four views of an analysis row into the fields of a CustomerAnalysisAdapter.ViewHolder
 * and releases them again. The constructor looks up each view by id in the row and assigns it.
 * unbind later drops the holder and nulls the same fields, and it can run only once per binding.
 */
package com.dorderia.renovation.ui.renovation.myperformance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerAnalysisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAnalysisAdapter.ViewHolder holder;

  @UiThread
  public CustomerAnalysisAdapter$ViewHolder_ViewBinding(CustomerAnalysisAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws an exception naming the field if the row has no view with that id or the
    // view is of another type.
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mPbRate = Utils.findRequiredViewAsType(source, R.id.pb_rate, "field 'mPbRate'", ProgressBar.class);
    holder.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    holder.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAnalysisAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvTitle = null;
    holder.mPbRate = null;
    holder.mTvRate = null;
    holder.mTvNum = null;
  }
}
