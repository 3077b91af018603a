/*
 * Binds the fragment's four view fields by id from the given root view, and unbind sets them back
 * to null.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.YYJWaveView;

public class ComplaintRateFragment_ViewBinding implements Unbinder {
  private ComplaintRateFragment target;

  @UiThread
  public ComplaintRateFragment_ViewBinding(ComplaintRateFragment target, View source) {
    this.target = target;

    target.mLeftWaveView = Utils.findRequiredViewAsType(source, R.id.leftWaveView, "field 'mLeftWaveView'", YYJWaveView.class);
    target.mRightWaveView = Utils.findRequiredViewAsType(source, R.id.rightWaveView, "field 'mRightWaveView'", YYJWaveView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_rate, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintRateFragment target = this.target;
    // unbind can run only once, because this.target is nulled; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftWaveView = null;
    target.mRightWaveView = null;
    target.pieChart = null;
    target.recyclerView = null;
  }
}
