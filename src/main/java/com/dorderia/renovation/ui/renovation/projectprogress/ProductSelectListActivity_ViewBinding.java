/*
 * Binds the brand list screen's title text and grid list from the given root into the activity's
 * fields. It also attaches a debounced back-click listener that calls onBackClick. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls those fields and
 * detaches the listener, and it throws if called a second time.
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

public class ProductSelectListActivity_ViewBinding implements Unbinder {
  private ProductSelectListActivity target;

  private View backView;

  @UiThread
  public ProductSelectListActivity_ViewBinding(ProductSelectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSelectListActivity_ViewBinding(final ProductSelectListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    // The back view is kept so unbind can detach its click listener.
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
    ProductSelectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.productList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
