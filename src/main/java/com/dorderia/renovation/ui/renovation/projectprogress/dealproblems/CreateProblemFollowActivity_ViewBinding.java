/*
 * Binds the title, submit and content views to CreateProblemFollowActivity and routes clicks on
 * the submit text and the back area to onViewClicked. unbind clears the fields and removes both
 * listeners.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CreateProblemFollowActivity_ViewBinding implements Unbinder {
  private CreateProblemFollowActivity target;

  private View rightTvView;
  private View backRlView;

  @UiThread
  public CreateProblemFollowActivity_ViewBinding(CreateProblemFollowActivity target) {
    // With no root view given, lookups run against the window's decor view, so this form needs the
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateProblemFollowActivity_ViewBinding(CreateProblemFollowActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap on submit from
    // sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateProblemFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mEtContent = null;

    // Listeners are removed before the view references are dropped so the views no longer hold the
    // activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
