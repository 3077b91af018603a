/*
 * Connects FilterFragment to its layout. The constructor finds the four filter labels and the role
 * list in the given view, stores them in the fragment's fields, and sends clicks on the four
 * labels to the fragment's onClick. unbind works only once: it nulls those fields and removes the
 * click listeners, and a second call throws IllegalStateException. The label views are also kept
 * in this binder's own fields so unbind can still reach them after the fragment's fields are
 * cleared.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  private View departmentView;
  private View architectureView;
  private View architectureSelectView;
  private View extraView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. Each label gets a debouncing
    // listener, which drops a click that arrives too soon after another.
    view = Utils.findRequiredView(source, R.id.tv_filter_department, "field 'tvFilterDepartment' and method 'onClick'");
    target.tvFilterDepartment = Utils.castView(view, R.id.tv_filter_department, "field 'tvFilterDepartment'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_architecture, "field 'tvFilterArchitecture' and method 'onClick'");
    target.tvFilterArchitecture = Utils.castView(view, R.id.tv_filter_architecture, "field 'tvFilterArchitecture'", TextView.class);
    architectureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_architecture_select, "field 'tvFilterArchitectureSelect' and method 'onClick'");
    target.tvFilterArchitectureSelect = Utils.castView(view, R.id.tv_filter_architecture_select, "field 'tvFilterArchitectureSelect'", TextView.class);
    architectureSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_extra, "field 'tvFilterExtra' and method 'onClick'");
    target.tvFilterExtra = Utils.castView(view, R.id.tv_filter_extra, "field 'tvFilterExtra'", TextView.class);
    extraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The role list is only looked up and has no click listener here.
    target.rvFilterRole = Utils.findRequiredViewAsType(source, R.id.rv_filter_role, "field 'rvFilterRole'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvFilterDepartment = null;
    target.tvFilterArchitecture = null;
    target.tvFilterArchitectureSelect = null;
    target.tvFilterExtra = null;
    target.rvFilterRole = null;

    departmentView.setOnClickListener(null);
    departmentView = null;
    architectureView.setOnClickListener(null);
    architectureView = null;
    architectureSelectView.setOnClickListener(null);
    architectureSelectView = null;
    extraView.setOnClickListener(null);
    extraView = null;
  }
}
