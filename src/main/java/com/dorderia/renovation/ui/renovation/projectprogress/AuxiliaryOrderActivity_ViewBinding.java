/*
 * Attaches an AuxiliaryOrderActivity's view fields and click handlers to views found by id under a
 * root view, and later detaches them. The constructor fills the activity's six view fields. It
 * also puts debouncing click listeners on five views, and each of those listeners forwards to the
 * activity's Onclick. It keeps its own references to those five views so that unbind can remove
 * the listeners. The constructor must run after the content view is set, and unbind may run only
 * once.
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

public class AuxiliaryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, so it also guards against a
   * second unbind.
   */
  private AuxiliaryOrderActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity's mChangeArea field is
   * cleared separately.
   */
  private View changeAreaView;

  private View changeKindsView;

  private View changeSupplierView;

  private View backView;

  private View addView;

  @UiThread
  public AuxiliaryOrderActivity_ViewBinding(AuxiliaryOrderActivity target) {
    // Resolves ids against the window's decor view, so every id below must exist in the activity's
    // content hierarchy by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuxiliaryOrderActivity_ViewBinding(final AuxiliaryOrderActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws an exception naming the field when the id is not found or the
    // view is of another type. Renaming or removing these ids in the layout breaks binding at
    // startup.
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mGoodsNum'", TextView.class);
    target.mGoodList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodList'", ListView.class);
    // change_area is looked up once and used twice: it is cast for the field, and it gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.change_area, "field 'mChangeArea' and method 'Onclick'");
    target.mChangeArea = Utils.castView(view, R.id.change_area, "field 'mChangeArea'", TextView.class);
    changeAreaView = view;
    // The debouncing listener ignores further taps that come in before the previous one has been
    // handled, so a quick double tap calls Onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_kinds, "field 'mChangeKinds' and method 'Onclick'");
    target.mChangeKinds = Utils.castView(view, R.id.change_kinds, "field 'mChangeKinds'", TextView.class);
    changeKindsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_supplier, "field 'mChangeSupplier' and method 'Onclick'");
    target.mChangeSupplier = Utils.castView(view, R.id.change_supplier, "field 'mChangeSupplier'", TextView.class);
    changeSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    target.mPtl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtl'", PullToRefreshLayout.class);
    // back_iv and add_iv have no field on the activity; their View references are kept only for
    // removing listeners in unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'Onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'Onclick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuxiliaryOrderActivity target = this.target;
    // A second unbind fails here because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsNum = null;
    target.mGoodList = null;
    target.mChangeArea = null;
    target.mChangeKinds = null;
    target.mChangeSupplier = null;
    target.mPtl = null;

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity that the listener captured.
    changeAreaView.setOnClickListener(null);
    changeAreaView = null;
    changeKindsView.setOnClickListener(null);
    changeKindsView = null;
    changeSupplierView.setOnClickListener(null);
    changeSupplierView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
