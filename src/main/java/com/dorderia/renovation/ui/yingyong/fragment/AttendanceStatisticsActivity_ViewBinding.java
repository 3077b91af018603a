/*
 * Binds AttendanceStatisticsActivity's five view fields by id. Clicks on right_tv, tv_select_time
 * and back_rl go through debounced listeners to the activity's onClick(View), which switches on
 * the id. Each clickable view is also kept here so unbind can remove its listener; back_rl has no
 * activity field, so this object holds the only reference to it. unbind nulls the fields, removes
 * the three listeners and throws if called again.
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

public class AttendanceStatisticsActivity_ViewBinding implements Unbinder {
  private AttendanceStatisticsActivity target;

  private View rightTvView;

  private View timeView;

  private View backView;

  @UiThread
  public AttendanceStatisticsActivity_ViewBinding(AttendanceStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceStatisticsActivity_ViewBinding(final AttendanceStatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // right_tv is both a field and a click target, so it is found once, cast to TextView and given
    // a listener. tv_select_time below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The raw view is forwarded because onClick relies on v.getId() to choose the action.
        target.onClick(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'mTime' and method 'onClick'");
    target.mTime = Utils.castView(view, R.id.tv_select_time, "field 'mTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mListView'", ListView.class);
    // back_rl's description names only the method, so a missing id reports that the onClick
    // binding failed.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStatisticsActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mName = null;
    target.mTime = null;
    target.mListView = null;

    // All three listeners are removed so the views stop holding the anonymous listeners that
    // reference the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
