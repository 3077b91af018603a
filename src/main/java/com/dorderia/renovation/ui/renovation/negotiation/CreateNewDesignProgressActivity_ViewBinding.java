/*
 * Binds the views of a CreateNewDesignProgressActivity into its fields and sends clicks on the
 * right-hand title text, the design-state text and the back area to the activity's onClick. The
 * constructor looks up each view by id under one root view and fails at once if a view is missing
 * or of the wrong type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind may run only once; it clears the activity's fields and the listeners so the
 * views no longer hold the activity.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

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

public class CreateNewDesignProgressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CreateNewDesignProgressActivity target;

  private View rightTvView;

  private View designStateView;

  private View backView;

  @UiThread
  public CreateNewDesignProgressActivity_ViewBinding(CreateNewDesignProgressActivity target) {
    // This form searches from the window's decor view, so the content view must be set before it
    // runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewDesignProgressActivity_ViewBinding(final CreateNewDesignProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", EditText.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", TextView.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    // Fetched as a plain View first because it serves as both the mRightTv field and a click
    // source; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Each click goes through Butter Knife's debouncing listener, which drops a click that follows
    // another debounced click too closely, before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.design_state, "field 'mDesignState' and method 'onClick'");
    target.mDesignState = Utils.castView(view, R.id.design_state, "field 'mDesignState'", TextView.class);
    designStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewDesignProgressActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRemark = null;
    target.mProgressTv = null;
    target.pic_gv = null;
    target.mRightTv = null;
    target.mDesignState = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    designStateView.setOnClickListener(null);
    designStateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
