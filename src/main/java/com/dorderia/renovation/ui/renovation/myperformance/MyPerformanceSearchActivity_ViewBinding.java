/*
 * Binds the search screen's text field, list and no-data label to MyPerformanceSearchActivity, and
 * routes taps on tv_cancel to its onClick(). unbind reverses both steps and may run only once.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class MyPerformanceSearchActivity_ViewBinding implements Unbinder {
  private MyPerformanceSearchActivity target;

  private View cancelView;

  /**
   * Searches from the decor view, so it must run after setContentView has inflated the layout.
   */
  @UiThread
  public MyPerformanceSearchActivity_ViewBinding(MyPerformanceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required view missing from source makes its lookup throw.
   */
  @UiThread
  public MyPerformanceSearchActivity_ViewBinding(final MyPerformanceSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPrincipalSearch = Utils.findRequiredViewAsType(source, R.id.et_principal_search, "field 'etPrincipalSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other screen's handler, this onClick takes no view, so the tapped view is not
        // passed on.
        target.onClick();
      }
    });
  }

  /**
   * Nulls the target first so a repeated call throws. It then clears the three fields and detaches
   * the cancel listener, which captured the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPerformanceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrincipalSearch = null;
    target.lvSearch = null;
    target.mTvNoData = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
