/*
 * Connects ExamineResultActivity's fields and click handler to views found under a root view. It
 * frees them again in unbind. The constructor looks up each required view by id and assigns it to
 * the activity's field. It hooks right_tv and back_rl to the activity's onClick through debouncing
 * listeners. unbind nulls those fields and clears both listeners. It can run only once per
 * binding.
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

public class ExamineResultActivity_ViewBinding implements Unbinder {
  private ExamineResultActivity target;

  private View backRlView;

  private View rightTvView;

  @UiThread
  public ExamineResultActivity_ViewBinding(ExamineResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineResultActivity_ViewBinding(final ExamineResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // A single lookup serves both the mRightTv field and the click wiring; the description string
    // becomes part of the error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReason = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mReason'", EditText.class);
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
    ExamineResultActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind call fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mReason = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
