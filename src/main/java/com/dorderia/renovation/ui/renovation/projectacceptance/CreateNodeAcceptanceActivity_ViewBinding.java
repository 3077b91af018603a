/*
 * Connects CreateNodeAcceptanceActivity to its layout. The constructor finds each required view in
 * the source view and assigns it to the activity's fields. For the four clickable ids it also
 * installs a debouncing listener that forwards to the activity's onClick. unbind reverses this by
 * clearing the fields and detaching the listeners, and it may run only once.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

@SuppressWarnings("ALL")
public class CreateNodeAcceptanceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CreateNodeAcceptanceActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View rightTvView;

  private View acceptanceContentView;

  private View backView;

  private View acceptanceTimeView;

  @UiThread
  public CreateNodeAcceptanceActivity_ViewBinding(CreateNodeAcceptanceActivity target) {
    // With only an activity, views are looked up in its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNodeAcceptanceActivity_ViewBinding(final CreateNodeAcceptanceActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view helpers fail with the given description when an id is missing or has the
    // wrong type, instead of leaving the field null.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'textViewRight' and method 'onClick'");
    target.textViewRight = Utils.castView(view, R.id.right_tv, "field 'textViewRight'", TextView.class);
    rightTvView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on submit
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_acceptance_content, "field 'mAcceptanceContent' and method 'onClick'");
    target.mAcceptanceContent = Utils.castView(view, R.id.iv_acceptance_content, "field 'mAcceptanceContent'", ImageView.class);
    acceptanceContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAcceptanceContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_acceptance_content, "field 'mAcceptanceContentLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_acceptance_personal, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAcceptanceContent = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_content, "field 'mTvAcceptanceContent'", TextView.class);
    target.mTvAcceptanceTime = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_time, "field 'mTvAcceptanceTime'", TextView.class);
    target.mAcceptanceRemark = Utils.findRequiredViewAsType(source, R.id.et_node_acceptance_remark, "field 'mAcceptanceRemark'", EditText.class);
    target.mTextViewprojectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTextViewprojectName'", TextView.class);
    // back_rl and iv_acceptance_time are bound only for clicks; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_acceptance_time, "method 'onClick'");
    acceptanceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNodeAcceptanceActivity target = this.target;
    // This guard makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewRight = null;
    target.mAcceptanceContent = null;
    target.mAcceptanceContentLayout = null;
    target.mRecyclerView = null;
    target.mTvAcceptanceContent = null;
    target.mTvAcceptanceTime = null;
    target.mAcceptanceRemark = null;
    target.mTextViewprojectName = null;

    // Removing the listeners stops these views from holding references back to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    acceptanceContentView.setOnClickListener(null);
    acceptanceContentView = null;
    backView.setOnClickListener(null);
    backView = null;
    acceptanceTimeView.setOnClickListener(null);
    acceptanceTimeView = null;
  }
}
