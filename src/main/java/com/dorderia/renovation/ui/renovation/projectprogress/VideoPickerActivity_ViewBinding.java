/*
 * Connects VideoPickerActivity to its layout. It finds the title and confirm views by id and
 * stores them in the activity. Clicks on confirm and on the back area are sent to the activity's
 * onClick through a debouncing listener. The RecyclerView is looked up by the activity itself.
 * unbind clears these fields and listeners once and throws on a second call.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class VideoPickerActivity_ViewBinding implements Unbinder {
  private VideoPickerActivity target;

  private View rightView;
  private View backView;

  @UiThread
  public VideoPickerActivity_ViewBinding(VideoPickerActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPickerActivity_ViewBinding(final VideoPickerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightView = view;
    // Further clicks are ignored until the listener re-enables itself, so a quick double tap
    // reaches onClick once.
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call fails at the check above.
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;

    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
