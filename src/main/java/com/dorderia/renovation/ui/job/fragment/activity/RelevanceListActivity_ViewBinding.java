/*
 * Connects RelevanceListActivity's annotated fields and its click handler to views found by id in
 * a source view, and undoes that in unbind. The constructor fills the six view fields and routes
 * taps on right_tv and back_rl to target.OnClick; unbind nulls those fields, removes both
 * listeners and works only once.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class RelevanceListActivity_ViewBinding implements Unbinder {
  private RelevanceListActivity target;

  private View rightTvView;
  private View backRlView;

  @UiThread
  public RelevanceListActivity_ViewBinding(RelevanceListActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevanceListActivity_ViewBinding(final RelevanceListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'OnClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Debounced listener, so a quick double tap on confirm does not reach OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'", RelativeLayout.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.searchEedit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEedit'", EditText.class);
    // back_rl is kept only for its listener; no field of the target holds it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevanceListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mListView = null;
    target.data_null = null;
    target.ptl = null;
    target.searchEedit = null;

    // Removing the listeners stops these views from calling into the target after unbinding.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
