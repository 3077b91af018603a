/*
 * Binds OccupationActivity's title, confirm text, input field and grid, and sends taps on the
 * confirm and back views to onBackClick, which branches on the view id. Both clickable views are
 * kept so unbind() can detach their listeners, and unbind() may be called only once.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class OccupationActivity_ViewBinding implements Unbinder {
  private OccupationActivity target;

  private View viewRightTv;

  private View viewBackRl;

  @UiThread
  public OccupationActivity_ViewBinding(OccupationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OccupationActivity_ViewBinding(final OccupationActivity target, View source) {
    this.target = target;

    View view;
    // The confirm view is both a field and a click source. It is found once and then cast to
    // TextView, which fails if the layout's type differs.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'righTtv' and method 'onBackClick'");
    target.righTtv = Utils.castView(view, R.id.right_tv, "field 'righTtv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.et_other_occupation = Utils.findRequiredViewAsType(source, R.id.et_other_occupation, "field 'et_other_occupation'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back view only needs a listener, so it gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OccupationActivity target = this.target;
    // Nulling the target first makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.righTtv = null;
    target.mTitleTv = null;
    target.et_other_occupation = null;
    target.recyclerView = null;

    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
