/*
 * Connects HandleEditextActivity's annotated view fields to views found by id, and routes clicks
 * on right_tv and back_rl to the activity's onClick. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. Each view is required, so
 * a missing id or a wrong type fails during construction with a message naming the field. unbind
 * clears the fields and listeners and throws if it is called a second time.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class HandleEditextActivity_ViewBinding implements Unbinder {
  private HandleEditextActivity target;

  /**
   * Kept only so unbind can detach the click listener from the submit view.
   */
  private View rightView;

  private View backView;

  @UiThread
  public HandleEditextActivity_ViewBinding(HandleEditextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleEditextActivity_ViewBinding(final HandleEditextActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // right_tv is both the mRightTv field and a click source, so it is found once and then cast to
    // the field type.
    View view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_acceptance_personal = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_personal, "field 'tv_acceptance_personal'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_acceptance_personal, "field 'mRecyclerView'", RecyclerView.class);
    // back_rl has no field; it is bound only so its clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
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
    HandleEditextActivity target = this.target;
    // A second call throws, so unbind may run at most once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.tv_acceptance_personal = null;
    target.mEditText = null;
    target.mRecyclerView = null;

    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
