/*
 * Fills a ViewHolder's title TextView and image grid from its row view, and unbind nulls both
 * fields again. Unbind throws IllegalStateException once the bindings are cleared, so each binding
 * object is unbound only once.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class AppendicesOfContractAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppendicesOfContractAdapter.ViewHolder target;

  @UiThread
  public AppendicesOfContractAdapter$ViewHolder_ViewBinding(
      AppendicesOfContractAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing, so the items layout must contain both
    // pic_title and pic_gv.
    target.pic_title = Utils.findRequiredViewAsType(source, R.id.pic_title, "field 'pic_title'", TextView.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppendicesOfContractAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic_title = null;
    target.pic_gv = null;
  }
}
