/*
 * Finds the ViewPager and indicator in the fragment's view and assigns them to
 * ApplicationFragment's fields. It fails at once if either id is missing or has the wrong type.
 * unbind nulls both fields so the fragment holds no views after its view is gone.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.ViewPagerIndicator;

public class ApplicationFragment_ViewBinding implements Unbinder {
  private ApplicationFragment target;

  @UiThread
  public ApplicationFragment_ViewBinding(ApplicationFragment target, View source) {
    this.target = target;

    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicatorApp, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerApp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationFragment target = this.target;
    // target is cleared before the fields, so any second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.viewPager = null;
  }
}
