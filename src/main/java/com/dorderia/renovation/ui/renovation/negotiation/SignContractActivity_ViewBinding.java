/*
 * Binds the activity's title, step controls, pager and two section headers, and wires three
 * clicks. right_tv calls upStep(), while next_tv and back_rl both call onclick(View) with the
 * clicked view. The one-argument constructor searches the window's decor view, so it succeeds only
 * once the activity's content is in place. unbind may be called only once; it nulls the fields
 * first and then removes the three listeners.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.CannotSlideViewPager;

public class SignContractActivity_ViewBinding implements Unbinder {
  private SignContractActivity target;

  private View rightTvView;

  private View nextTvView;

  private View backView;

  @UiThread
  public SignContractActivity_ViewBinding(SignContractActivity target) {
    // getDecorView() returns the whole window hierarchy, so ids anywhere in the content are found.
    // Before the content view is set, the required lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignContractActivity_ViewBinding(final SignContractActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'upStep'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // upStep() takes no argument, so this listener drops the clicked view, unlike the two
        // listeners that call onclick.
        target.upStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onclick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CannotSlideViewPager.class);
    target.cost_information_layout = Utils.findRequiredViewAsType(source, R.id.cost_information_layout, "field 'cost_information_layout'", RelativeLayout.class);
    target.cost_information = Utils.findRequiredViewAsType(source, R.id.cost_information, "field 'cost_information'", TextView.class);
    target.contract_appendices_layout = Utils.findRequiredViewAsType(source, R.id.contract_appendices_layout, "field 'contract_appendices_layout'", RelativeLayout.class);
    target.contract_appendices = Utils.findRequiredViewAsType(source, R.id.contract_appendices, "field 'contract_appendices'", TextView.class);
    // back_rl has no activity field, so backView is the only reference to it, kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.next_tv = null;
    target.mViewPager = null;
    target.cost_information_layout = null;
    target.cost_information = null;
    target.contract_appendices_layout = null;
    target.contract_appendices = null;

    // Detaching still works after the fields above are nulled, because the listeners are reached
    // through these cached views, not through target's fields.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
