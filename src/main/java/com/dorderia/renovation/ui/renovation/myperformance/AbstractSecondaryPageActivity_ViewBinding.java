/*
 * Binds AbstractSecondaryPageActivity's title-bar views. The constructor stores six views in the
 * activity's fields and sends clicks on right_tv, close_tv and back_rl to onViewClicked(View),
 * which switches on the view id. unbind() clears the fields, removes the three listeners and
 * throws if called a second time.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AbstractSecondaryPageActivity_ViewBinding implements Unbinder {
  private AbstractSecondaryPageActivity target;

  /**
   * The three clickable views are kept so unbind() can remove their listeners.
   */
  private View righTtvView;
  private View closeView;
  private View backView;

  @UiThread
  public AbstractSecondaryPageActivity_ViewBinding(AbstractSecondaryPageActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils throws if an id is missing or a view has the wrong type. The target is final because the
   * listeners capture it.
   */
  @UiThread
  public AbstractSecondaryPageActivity_ViewBinding(final AbstractSecondaryPageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'righTtv' and method 'onViewClicked'");
    target.righTtv = Utils.castView(view, R.id.right_tv, "field 'righTtv'", TextView.class);
    righTtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = Utils.castView(view, R.id.close_tv, "field 'mTvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_search_layout, "field 'flUser'", FrameLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mTvSearchUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_user_name, "field 'mTvSearchUserName'", TextView.class);
    // back_rl has no field in the activity, only a click handler, so backView is its sole
    // reference here.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0); }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractSecondaryPageActivity target = this.target;
    // Clearing target first makes any later unbind() fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.righTtv = null;
    target.mTvClose = null;
    target.mTitleTv = null;
    target.flUser = null;
    target.mIvSearch = null;
    target.mTvSearchUserName = null;

    righTtvView.setOnClickListener(null);
    righTtvView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
