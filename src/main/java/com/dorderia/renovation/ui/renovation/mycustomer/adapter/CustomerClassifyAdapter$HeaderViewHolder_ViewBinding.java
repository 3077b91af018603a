/*
 * Binds the header row's two time containers, two time labels and contrast label into a
 * HeaderViewHolder, and nulls them on unbind. Lookups run once in the constructor against the
 * inflated header view. The adapter later toggles the containers' visibility and sets the contrast
 * text through these fields.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CustomerClassifyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CustomerClassifyAdapter.HeaderViewHolder target;

  @UiThread
  public CustomerClassifyAdapter$HeaderViewHolder_ViewBinding(CustomerClassifyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the header layout, or belonging to another view class, makes the lookup
    // throw when the holder is created.
    target.mRlTimeFirst = Utils.findRequiredViewAsType(source, R.id.rl_time_first, "field 'mRlTimeFirst'", RelativeLayout.class);
    target.mRlTimeSecond = Utils.findRequiredViewAsType(source, R.id.rl_time_second, "field 'mRlTimeSecond'", RelativeLayout.class);
    target.mTvTimeFirst = Utils.findRequiredViewAsType(source, R.id.tv_time_first, "field 'mTvTimeFirst'", TextView.class);
    target.mTvTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_time_second, "field 'mTvTimeSecond'", TextView.class);
    target.mTvContrast = Utils.findRequiredViewAsType(source, R.id.tv_contrast, "field 'mTvContrast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerClassifyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.mRlTimeFirst = null;
    target.mRlTimeSecond = null;
    target.mTvTimeFirst = null;
    target.mTvTimeSecond = null;
    target.mTvContrast = null;
  }
}
