/*
 * Binds the auxiliary management screen's views to the activity's fields and sends clicks on the
 * back area to the activity's onClick method. The two-argument constructor looks up every view and
 * fails if one is missing. unbind reverses this once, nulling the fields and detaching the click
 * listener.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.DashboardView;

public class AuxiliaryManagementActivity_ViewBinding implements Unbinder {
  private AuxiliaryManagementActivity target;

  /**
   * Kept so unbind can remove the click listener that the constructor attached.
   */
  private View viewBackRl;

  @UiThread
  public AuxiliaryManagementActivity_ViewBinding(AuxiliaryManagementActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuxiliaryManagementActivity_ViewBinding(final AuxiliaryManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv,
        "field 'textViewTitle'", TextView.class);
    target.mDashBoardView = Utils.findRequiredViewAsType(source, R.id.dash_board_view,
        "field 'mDashBoardView'", DashboardView.class);
    target.mSurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_auxiliary_surplus_money,
        "field 'mSurplusMoney'", TextView.class);
    target.mAuxilibaryManagementList = Utils.findRequiredViewAsType(source, R.id.lv_auxilibary_management, "field 'mAuxilibaryManagementList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards one to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuxiliaryManagementActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.mDashBoardView = null;
    target.mSurplusMoney = null;
    target.mAuxilibaryManagementList = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // click handler.
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
