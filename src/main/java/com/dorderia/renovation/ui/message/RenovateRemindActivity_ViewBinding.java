/*
 * Binds RenovateRemindActivity's view pager and tab strip fields from a root view, and sends
 * clicks on the back image to onBackBtnClick through a debouncing listener. The binding keeps the
 * activity and the back view until unbind, which nulls the fields and detaches the listener; a
 * second unbind throws.
 */
package com.dorderia.renovation.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

public class RenovateRemindActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is set to null there, which marks the binding as cleared.
   */
  private RenovateRemindActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back image.
   */
  private View backView;

  @UiThread
  public RenovateRemindActivity_ViewBinding(RenovateRemindActivity target) {
    // The window's decor view is the search root, so the layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenovateRemindActivity_ViewBinding(final RenovateRemindActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", AdvancedPagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackBtnClick'");
    backView = view;
    // The debouncing listener collapses rapid repeated clicks into one onBackBtnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenovateRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabStrip = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
