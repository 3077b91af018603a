/*
 * Connects OrderInfoActivity's title, add view, list and no-data layout, and routes clicks on
 * add_rl and back_rl to onCLick. unbind clears every field and both listeners. The one-argument
 * constructor roots the lookups at the decor view. Required lookups fail at construction, with the
 * field or method names in the message, when an id is missing.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * The add and back views are kept so unbind can remove their listeners.
   */
  private View addView;

  private View backView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // add_rl is both the mAddRl field and a click target, so one required lookup serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.add_rl, "field 'mAddRl' and method 'onCLick'");
    target.mAddRl = view;
    addView = view;
    // The clicked view is passed on because onCLick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    // The back view is routed to the same onCLick method as add_rl, with a separate debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onCLick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAddRl = null;
    target.mListView = null;
    target.mNoDataLayout = null;

    // Detaching both listeners stops the views from calling into the released activity.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
