/*
 * Binds EngineerManagerAllotActivity's title, confirm button, list, pull layout and empty-state
 * view by id. Clicks on confirm and back reach onCLick through debouncing listeners. unbind nulls
 * every bound field, removes both listeners and may run only once.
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

public class EngineerManagerAllotActivity_ViewBinding implements Unbinder {
  private EngineerManagerAllotActivity target;

  private View rightTvView;

  private View backRlView;

  @UiThread
  public EngineerManagerAllotActivity_ViewBinding(EngineerManagerAllotActivity target) {
    // Without an explicit source view, views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngineerManagerAllotActivity_ViewBinding(final EngineerManagerAllotActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // right_tv is stored as mRightTv and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onCLick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    // The empty-state layout is bound as a plain View, with no cast.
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
    EngineerManagerAllotActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
