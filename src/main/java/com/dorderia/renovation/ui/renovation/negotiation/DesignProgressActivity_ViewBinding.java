/*
 * Binds DesignProgressActivity's views and click handlers. The constructor looks up each required
 * view by id, assigns it to the activity's fields, and routes clicks on the add and back views to
 * the activity's onClick. unbind reverses this by nulling the fields and removing both listeners,
 * and it may be called only once.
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
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class DesignProgressActivity_ViewBinding implements Unbinder {
  private DesignProgressActivity target;

  private View viewAddRl;

  private View viewBackRl;

  @UiThread
  public DesignProgressActivity_ViewBinding(DesignProgressActivity target) {
    // With no explicit root, the window's decor view is searched, so every bound id must exist in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignProgressActivity_ViewBinding(final DesignProgressActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_rl, "field 'mAddRl' and method 'onClick'");
    target.mAddRl = view;
    viewAddRl = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    // back_rl has no field; its view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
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
    DesignProgressActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAddRl = null;
    target.mNoData = null;
    target.mListView = null;
    target.mPtrl = null;

    viewAddRl.setOnClickListener(null);
    viewAddRl = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
