/*
 * Wires the DesignerListActivity layout to the activity's fields and sends clicks on four views to
 * its OnClick method, then undoes both in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given root; each lookup throws if its
 * id is absent. Views with a click listener are also kept in fields here, so unbind can detach
 * their listeners after it clears the target's fields. unbind may run only once.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class DesignerListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the bindings as cleared, so a second
   * unbind throws.
   */
  private DesignerListActivity target;

  private View rightTvView;

  private View similarOrderView;

  private View changeAreaView;

  private View backRlView;

  @UiThread
  public DesignerListActivity_ViewBinding(DesignerListActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignerListActivity_ViewBinding(final DesignerListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'OnClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run, so
    // a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.change_area, "field 'mArea' and method 'OnClick'");
    target.mArea = Utils.castView(view, R.id.change_area, "field 'mArea'", TextView.class);
    changeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    view = Utils.findRequiredView(source, R.id.similar_order, "field 'mSimilarOrder' and method 'OnClick'");
    target.mSimilarOrder = Utils.castView(view, R.id.similar_order, "field 'mSimilarOrder'", TextView.class);
    similarOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back area is bound only for its click. No activity field receives it, so unbind just
    // removes its listener.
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
    DesignerListActivity target = this.target;
    // A repeated unbind throws here, before it would reach the listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mListView = null;
    target.mArea = null;
    target.mLayout = null;
    target.mNoData = null;
    target.mSimilarOrder = null;

    // Each anonymous listener captures the target, so detaching the listeners stops the views from
    // keeping the activity reachable.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    changeAreaView.setOnClickListener(null);
    changeAreaView = null;
    similarOrderView.setOnClickListener(null);
    similarOrderView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
