/*
 * Connects the activity's views and clicks by id. The main constructor finds each required view in
 * source, stores it in the activity's field, and attaches DebouncingOnClickListener instances that
 * all call the activity's OnClick. The four clickable views are kept in fields so that unbind can
 * detach their listeners. unbind also nulls the activity's view fields and may run only once.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewAchievementDetailsActivity_ViewBinding implements Unbinder {
  private NewAchievementDetailsActivity target;

  private View viewDepartmentType;

  private View viewBack;

  private View viewSelectTime;

  private View viewClose;

  @UiThread
  public NewAchievementDetailsActivity_ViewBinding(NewAchievementDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAchievementDetailsActivity_ViewBinding(final NewAchievementDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or has the wrong view type; the quoted
    // text names the field or method in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // This view is both a bound field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_department_type, "field 'mTvDepartmentType' and method 'OnClick'");
    target.mTvDepartmentType = Utils.castView(view, R.id.tv_department_type, "field 'mTvDepartmentType'", TextView.class);
    viewDepartmentType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    target.mTvPersonalType = Utils.findRequiredViewAsType(source, R.id.tv_personal_type, "field 'mTvPersonalType'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mListView'", ListView.class);
    target.data_null = Utils.findRequiredView(source, R.id.data_null, "field 'data_null'");
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'OnClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // back_rl and rl_select_time are used only for clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'OnClick'");
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAchievementDetailsActivity target = this.target;
    // A second call throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTvDepartmentType = null;
    target.mTvSelectTime = null;
    target.mTvPersonalType = null;
    target.mListView = null;
    target.data_null = null;
    target.tv_close = null;

    viewDepartmentType.setOnClickListener(null);
    viewDepartmentType = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
