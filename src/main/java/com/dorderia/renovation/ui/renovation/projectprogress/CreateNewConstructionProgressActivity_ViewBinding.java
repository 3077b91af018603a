/*
 * Binds the progress activity's views by id into its fields and routes clicks on the submit, phase
 * and back views to its onClick. Each required lookup fails with a message naming the field or
 * method when the id is absent. The three click views are kept so unbind can detach their
 * listeners. unbind then clears every bound field and may run only once.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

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

public class CreateNewConstructionProgressActivity_ViewBinding implements Unbinder {
  private CreateNewConstructionProgressActivity target;

  private View rightTvView;
  private View designStateView;
  private View backRlView;

  @UiThread
  public CreateNewConstructionProgressActivity_ViewBinding(
    CreateNewConstructionProgressActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewConstructionProgressActivity_ViewBinding(
    final CreateNewConstructionProgressActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'",
      TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'",
      EditText.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field "
      + "'mProgressTv'", TextView.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'",
      ItemsGridView.class);
    View view;
    // One lookup serves both the field and the click handler; castView checks the type separately.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.design_state, "field 'mDesignState' and method "
      + "'onClick'");
    target.mDesignState = Utils.castView(view, R.id.design_state, "field 'mDesignState'",
      TextView.class);
    designStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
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
    CreateNewConstructionProgressActivity target = this.target;
    // A null target means unbind already ran; a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRemark = null;
    target.mProgressTv = null;
    target.pic_gv = null;
    target.mRightTv = null;
    target.mDesignState = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    designStateView.setOnClickListener(null);
    designStateView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
