/*
 * Connects the allot screen's views and click handlers. The constructor looks up each required
 * view by id under the source view, stores it in the activity's fields, and sends clicks on the
 * confirm text and the back area to onCLick. unbind reverses this by clearing the fields and
 * detaching both listeners.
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
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class ProjectManagerAllotActivity_ViewBinding implements Unbinder {
  private ProjectManagerAllotActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View rightTvView;

  private View backRlView;

  @UiThread
  public ProjectManagerAllotActivity_ViewBinding(ProjectManagerAllotActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectManagerAllotActivity_ViewBinding(ProjectManagerAllotActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The confirm view is both a field and a click target, so it is found once, then cast, with a
    // description naming both uses for the error message if it is missing.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onCLick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a quick double tap reaches onCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onCLick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectManagerAllotActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mListView = null;
    target.mPtrl = null;
    target.mNoDataLayout = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
