/*
 * Attaches an AuxiliaryOrderDetailActivity's title, list and pull-to-refresh fields to views found
 * by id. It also routes clicks on back_rl and add_iv through debouncing listeners to the
 * activity's onClick. References to the two clickable views are kept so that unbind can remove
 * their listeners, and unbind may run only once.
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

public class AuxiliaryOrderDetailActivity_ViewBinding implements Unbinder {
  private AuxiliaryOrderDetailActivity target;

  private View backView;

  private View addView;

  @UiThread
  public AuxiliaryOrderDetailActivity_ViewBinding(AuxiliaryOrderDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuxiliaryOrderDetailActivity_ViewBinding(final AuxiliaryOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTextViewTitle'", TextView.class);
    target.mListViewSiteLive = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListViewSiteLive'", ListView.class);
    target.mPtl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtl'", PullToRefreshLayout.class);
    // back_rl and add_iv have no fields; they are only click sources, and onClick tells them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuxiliaryOrderDetailActivity target = this.target;
    // Throws on a second unbind, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mListViewSiteLive = null;
    target.mPtl = null;

    // Removing the listeners releases the activity that each anonymous listener captured.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
