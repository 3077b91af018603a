/*
 * Connects the activity's annotated view fields and its onClick method to views found in the
 * layout. The constructor finds each required view, assigns it to the target, and attaches a
 * debouncing listener that forwards clicks to target.onClick. It also keeps every clickable view
 * so that unbind can remove the listeners and clear the target's fields later. Use the instance
 * only on the UI thread, and call unbind at most once.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AttendanceStatisticsDetailsActivity_ViewBinding implements Unbinder {
  private AttendanceStatisticsDetailsActivity target;

  private View viewBackRl;

  private View viewTvClose;

  private View viewTvType;

  private View viewTvSelectTime;

  @UiThread
  public AttendanceStatisticsDetailsActivity_ViewBinding(AttendanceStatisticsDetailsActivity target) {
    // With only the activity given, the search for views starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceStatisticsDetailsActivity_ViewBinding(final AttendanceStatisticsDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mListView'", ListView.class);
    // tv_type is both a bound field and a click source, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onClick'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    viewTvType = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onClick'");
    target.mTvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    viewTvSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // back_rl has no field on the activity; only its click is bound, so the view is kept here
    // alone for unbind.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStatisticsDetailsActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at the unbound views.
    target.mTitleTv = null;
    target.mListView = null;
    target.mTvType = null;
    target.mTvSelectTime = null;
    target.mTvClose = null;

    // Removing each listener stops the views from holding listeners that refer back to the
    // activity.
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvSelectTime.setOnClickListener(null);
    viewTvSelectTime = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
