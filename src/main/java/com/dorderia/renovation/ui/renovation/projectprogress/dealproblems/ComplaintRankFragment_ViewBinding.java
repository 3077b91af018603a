/*
 * Binds ComplaintRankFragment's three tab headers, its statistics list and its role strip from a
 * root view the caller passes in. Each header becomes a field and also forwards clicks to the
 * fragment's onClick. unbind clears the fields and listeners, and it may be called once.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class ComplaintRankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as already unbound.
   */
  private ComplaintRankFragment target;

  /**
   * Header views kept only so their listeners can be removed in unbind.
   */
  private View departmentStatisticsView;

  private View postRankView;

  private View materialStatisticsView;

  @UiThread
  public ComplaintRankFragment_ViewBinding(final ComplaintRankFragment target, View source) {
    this.target = target;

    View view;
    // Each header is both a field and a click source, so it is looked up once and then cast; a
    // missing id or wrong type throws, and the quoted description names the field.
    view = Utils.findRequiredView(source, R.id.tvDepartmentStatistics, "field 'tvDepartmentStatistics' and method 'onClick'");
    target.tvDepartmentStatistics = Utils.castView(view, R.id.tvDepartmentStatistics, "field 'tvDepartmentStatistics'", TextView.class);
    departmentStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPostRank, "field 'tvPostRank' and method 'onClick'");
    target.tvPostRank = Utils.castView(view, R.id.tvPostRank, "field 'tvPostRank'", TextView.class);
    postRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMaterialStatistics, "field 'tvMaterialStatistics' and method 'onClick'");
    target.tvMaterialStatistics = Utils.castView(view, R.id.tvMaterialStatistics, "field 'tvMaterialStatistics'", TextView.class);
    materialStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two views have no click binding, so only their fields are filled.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lvStatistics, "field 'mListView'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvPost, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintRankFragment target = this.target;
    // A second call fails rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartmentStatistics = null;
    target.tvPostRank = null;
    target.tvMaterialStatistics = null;
    target.mListView = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops the header views from keeping the fragment reachable.
    departmentStatisticsView.setOnClickListener(null);
    departmentStatisticsView = null;
    postRankView.setOnClickListener(null);
    postRankView = null;
    materialStatisticsView.setOnClickListener(null);
    materialStatisticsView = null;
  }
}
