/*
 * Fills ProjectFragment's viewPagerIndicator and viewPager from the layout by id, requiring each
 * view to exist with the expected type. unbind clears the target reference before nulling both
 * fields. Calling it twice therefore throws IllegalStateException instead of touching the fragment
 * again.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.ViewPagerIndicator;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  @UiThread
  public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
    this.target = target;

    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicatorApp, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerApp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.viewPager = null;
  }
}
