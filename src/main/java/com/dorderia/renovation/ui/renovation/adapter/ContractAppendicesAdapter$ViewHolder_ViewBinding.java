/*
 * Looks up the item holder's title TextView and image grid by id on construction, and sets both to
 * null on unbind so the holder drops its view references. Calling unbind twice throws
 * IllegalStateException.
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

public class ContractAppendicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContractAppendicesAdapter.ViewHolder target;

  @UiThread
  public ContractAppendicesAdapter$ViewHolder_ViewBinding(ContractAppendicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has another type, and names the field in the
    // message.
    target.pic_title = Utils.findRequiredViewAsType(source, R.id.pic_title, "field 'pic_title'", TextView.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractAppendicesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as used, so the check above rejects any later unbind.
    this.target = null;

    target.pic_title = null;
    target.pic_gv = null;
  }
}
