/*
 * Binds the fragment's views by id and sends clicks on the time, department and type filter rows
 * to the fragment's onClick. The constructor looks up each required view, casts it and stores it
 * on the fragment. It keeps the three clickable rows so that unbind can detach their listeners.
 * unbind may run only once, and afterwards the fragment's view fields are null.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AchieveManagerDepartFragment_ViewBinding implements Unbinder {
  private AchieveManagerDepartFragment target;

  private View selectTimeView;
  private View departFilterView;
  private View typeFilterView;

  @UiThread
  public AchieveManagerDepartFragment_ViewBinding(final AchieveManagerDepartFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.rl_select_time, "field 'rl_select_time' and method 'onClick'");
    target.rl_select_time = Utils.castView(view, R.id.rl_select_time, "field 'rl_select_time'", RelativeLayout.class);
    selectTimeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_depart_filter, "field 'rl_depart_filter' and method 'onClick'");
    target.rl_depart_filter = Utils.castView(view, R.id.rl_depart_filter, "field 'rl_depart_filter'", RelativeLayout.class);
    departFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_depart_filter = Utils.findRequiredViewAsType(source, R.id.tv_depart_filter, "field 'tv_depart_filter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type_filter, "field 'rl_type_filter' and method 'onClick'");
    target.rl_type_filter = Utils.castView(view, R.id.rl_type_filter, "field 'rl_type_filter'", RelativeLayout.class);
    typeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_type_filter = Utils.findRequiredViewAsType(source, R.id.tv_type_filter, "field 'tv_type_filter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchieveManagerDepartFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_select_time = null;
    target.tv_select_time = null;
    target.tv_type = null;
    target.mListView = null;
    target.data_null = null;
    target.rl_depart_filter = null;
    target.tv_depart_filter = null;
    target.rl_type_filter = null;
    target.tv_type_filter = null;

    // Removing the listeners stops the kept row views from calling into the fragment after
    // unbinding.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    departFilterView.setOnClickListener(null);
    departFilterView = null;
    typeFilterView.setOnClickListener(null);
    typeFilterView = null;
  }
}
