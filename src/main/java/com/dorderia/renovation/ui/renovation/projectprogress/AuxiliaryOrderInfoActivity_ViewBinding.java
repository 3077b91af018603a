/*
 * Attaches an AuxiliaryOrderInfoActivity's view fields to views found by id and routes clicks on
 * add_rl and back_rl through debouncing listeners to its onCLick. add_rl is both a field and a
 * click source, while back_rl only takes clicks. unbind clears the five fields and both listeners,
 * and it may run only once.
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

public class AuxiliaryOrderInfoActivity_ViewBinding implements Unbinder {
  private AuxiliaryOrderInfoActivity target;

  private View addView;

  private View backView;

  /**
   * Binds against the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public AuxiliaryOrderInfoActivity_ViewBinding(AuxiliaryOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuxiliaryOrderInfoActivity_ViewBinding(final AuxiliaryOrderInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // add_rl is stored as a plain View, so no cast is made. The same reference is kept in addView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.add_rl, "field 'mAddRl' and method 'onCLick'");
    target.mAddRl = view;
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtl'", PullToRefreshLayout.class);
    // mNoData is looked up without a type check; it only needs to be a View for its visibility to
    // be switched.
    target.mNoData = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoData'");
    // back_rl has no field; it is bound only for its click, which onCLick handles by id.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onCLick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuxiliaryOrderInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAddRl = null;
    target.mListView = null;
    target.mPtl = null;
    target.mNoData = null;

    // Dropping the listeners releases the activity that each anonymous listener captured.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
