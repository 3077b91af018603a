/*
 * Binds ComplaintSiteActivity's title, list, pull-to-refresh layout and empty-state view, and
 * sends back-area clicks to its onClick(View). The one-argument constructor looks the views up
 * under the activity window's decor view. unbind nulls those fields, detaches the back listener
 * and throws if it is called a second time.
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

public class ComplaintSiteActivity_ViewBinding implements Unbinder {
  private ComplaintSiteActivity target;

  private View backRlView;

  @UiThread
  public ComplaintSiteActivity_ViewBinding(ComplaintSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintSiteActivity_ViewBinding(final ComplaintSiteActivity target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    // noDataLayout is declared as a plain View, so the found view is assigned without a type cast.
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data, "field 'noDataLayout'");
    View view;
    // The back area is needed only for its click handler, so it is held here rather than in a
    // field on the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap does not run onClick twice.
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
    ComplaintSiteActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.mListView = null;
    target.ptl = null;
    target.noDataLayout = null;

    // Detaching the listener keeps the back view from calling into the activity after unbinding.
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
