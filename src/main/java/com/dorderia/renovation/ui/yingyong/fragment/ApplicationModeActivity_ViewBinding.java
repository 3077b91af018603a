/*
 * Connects ApplicationModeActivity to its views. The title, indicator and pager are found by id
 * and stored on the activity, and back_rl gets a debounced listener that calls onBackButtonClick.
 * back_rl has no activity field, so this object keeps it in backView only to detach the listener
 * later. unbind clears the fields and the listener and can run only once.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.ViewPagerIndicator;

public class ApplicationModeActivity_ViewBinding implements Unbinder {
  private ApplicationModeActivity target;

  private View backView;

  @UiThread
  public ApplicationModeActivity_ViewBinding(ApplicationModeActivity target) {
    // The search covers the decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationModeActivity_ViewBinding(final ApplicationModeActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicatorApp, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerApp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackButtonClick'");
    this.backView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.viewPagerIndicator = null;
    target.viewPager = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
