/*
 * Wires PayMoneyActivity's layout into its view fields and sends clicks on four views to its
 * onBackClick. The constructor finds each required view by id under the given root, casts it to
 * the field's type and, for clickable views, installs a debounced listener. unbind reverses both
 * steps. Between the two calls the binding keeps the target and the four clickable views so that
 * unbind can detach exactly those listeners.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

public class PayMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private PayMoneyActivity target;

  /**
   * This and the three view fields below are kept only so unbind can remove the listeners set on
   * them.
   */
  private View viewRightTv;

  private View viewDelete;

  private View viewBack;

  private View viewPayTime;

  @UiThread
  public PayMoneyActivity_ViewBinding(PayMoneyActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMoneyActivity_ViewBinding(final PayMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    // The description string only goes into the error thrown when the id is missing, so a missing
    // or wrongly typed view fails here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'righTtv' and method 'onBackClick'");
    target.righTtv = Utils.castView(view, R.id.right_tv, "field 'righTtv'", TextView.class);
    viewRightTv = view;
    // All four listeners call the same onBackClick and pass the clicked view, which is the only
    // thing that tells the calls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", EditText.class);
    target.etChangeReason = Utils.findRequiredViewAsType(source, R.id.et_change_reason, "field 'etChangeReason'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'gridView'", ItemsGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onBackClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    // back_rl and rl_pay_time are bound only for clicks; the activity gets no field for either.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_time, "method 'onBackClick'");
    viewPayTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMoneyActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the views already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout = null;
    target.righTtv = null;
    target.mTitleTv = null;
    target.tvPayTime = null;
    target.tvMoney = null;
    target.etChangeReason = null;
    target.gridView = null;
    target.tvDelete = null;

    // Removing each listener drops the anonymous listener's reference to the target, so a view
    // that outlives the screen does not hold the activity.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPayTime.setOnClickListener(null);
    viewPayTime = null;
  }
}
