/*
 * Connects GoodsOrderListActivity's title, submit text, empty-state view and list fields to views
 * found under a root view. It routes taps on right_tv and back_rl to the activity's Click method
 * through debouncing listeners. unbind sets all four fields to null and removes both listeners. It
 * throws if called a second time.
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

public class GoodsOrderListActivity_ViewBinding implements Unbinder {
  private GoodsOrderListActivity target;

  private View rightTvView;

  private View backRlView;

  @UiThread
  public GoodsOrderListActivity_ViewBinding(GoodsOrderListActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsOrderListActivity_ViewBinding(final GoodsOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    // The submit text is both a bound field and a click source, so it is looked up once and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'Click'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    // mNoData stays a plain View with no cast, because the list accepts any view as its empty
    // view.
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mGoodsOrderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mGoodsOrderList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'Click'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderListActivity target = this.target;
    // A null target means unbind already ran, so the call fails instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mRightTv = null;
    target.mNoData = null;
    target.mGoodsOrderList = null;

    // Removing the listeners breaks the link from these views back to the activity through the
    // captured target.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
