/*
 * Binds the detail edit screen's views and clicks through ButterKnife. The two-argument
 * constructor looks up the title, add button, list and no-data view under the given root and
 * stores them in the activity's fields. It also attaches debounced listeners that call onAddClick
 * and onBackClick. The one-argument form uses the window's decor view as the root. unbind nulls
 * those fields and detaches both listeners.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ProductSelectDetailsEditActivity_ViewBinding implements Unbinder {
  private ProductSelectDetailsEditActivity target;

  private View rightTvView;
  private View backView;

  @UiThread
  public ProductSelectDetailsEditActivity_ViewBinding(ProductSelectDetailsEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSelectDetailsEditActivity_ViewBinding(final ProductSelectDetailsEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The add button view is kept in rightTvView so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onAddClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectDetailsEditActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mRecyclerView = null;
    target.mNoData = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
