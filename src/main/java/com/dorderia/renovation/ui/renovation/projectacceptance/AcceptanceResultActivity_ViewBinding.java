/*
 * Connects AcceptanceResultActivity's fields to views found under a root view and sends clicks on
 * the refresh, back, pass and fail views to its onClick. Each lookup is required, so a missing id
 * or wrong view type fails at bind time. Clicks pass through debouncing listeners, and unbind
 * clears the fields and listeners.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class AcceptanceResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this.
   */
  private AcceptanceResultActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View refreshView;

  private View passView;

  private View failView;

  private View backView;

  @UiThread
  public AcceptanceResultActivity_ViewBinding(AcceptanceResultActivity target) {
    // Defaults the root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptanceResultActivity_ViewBinding(final AcceptanceResultActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.textViewMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'textViewMyLocation'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
    // The refresh image is bound both as the mImageViewRefresh field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mImageViewRefresh' and method 'onClick'");
    target.mImageViewRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mImageViewRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acceptance_fail, "method 'onClick'");
    failView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acceptance_pass, "method 'onClick'");
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptanceResultActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewMyLocation = null;
    target.mRemark = null;
    target.mImageViewRefresh = null;
    target.pic_gv = null;

    // Removing the listeners stops the views from holding the activity through these closures.
    refreshView.setOnClickListener(null);
    refreshView = null;
    passView.setOnClickListener(null);
    passView = null;
    failView.setOnClickListener(null);
    failView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
