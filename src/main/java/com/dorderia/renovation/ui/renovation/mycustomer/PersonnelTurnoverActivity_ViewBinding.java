/*
 * Wires PersonnelTurnoverActivity's layout into its view fields and sends clicks on the save text,
 * the person selector and the back area to its single onBackClick. The constructor binds and
 * installs listeners. unbind nulls the fields and removes the listeners. It keeps the target and
 * the three clicked views in the meantime for that cleanup.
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
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

public class PersonnelTurnoverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null marks the bindings as released.
   */
  private PersonnelTurnoverActivity target;

  /**
   * Kept only so unbind can detach the listener, as are the two view fields below.
   */
  private View viewRightTv;

  private View viewPersonnelSelect;

  private View viewBack;

  @UiThread
  public PersonnelTurnoverActivity_ViewBinding(PersonnelTurnoverActivity target) {
    // Searches from the decor view, so every bound id must be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelTurnoverActivity_ViewBinding(final PersonnelTurnoverActivity target,
      View source) {
    this.target = target;

    View view;
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    // A missing id or a view of the wrong type throws here, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'righTtv' and method 'onBackClick'");
    target.righTtv = Utils.castView(view, R.id.right_tv, "field 'righTtv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Bound both as a field and a click target, because the activity later writes the chosen names
    // into it.
    view = Utils.findRequiredView(source, R.id.tv_personnel_select, "field 'tv_personnel_select' and method 'onBackClick'");
    target.tv_personnel_select = Utils.castView(view, R.id.tv_personnel_select, "field 'tv_personnel_select'", TextView.class);
    viewPersonnelSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    target.et_change_reason = Utils.findRequiredViewAsType(source, R.id.et_change_reason, "field 'et_change_reason'", EditText.class);
    // back_rl is bound only for clicks, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    viewBack = view;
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
    PersonnelTurnoverActivity target = this.target;
    // Calling unbind twice throws instead of touching listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout = null;
    target.righTtv = null;
    target.mTitleTv = null;
    target.tv_personnel_select = null;
    target.et_change_reason = null;

    // Clearing listeners drops each anonymous listener's hold on the target activity.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewPersonnelSelect.setOnClickListener(null);
    viewPersonnelSelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
