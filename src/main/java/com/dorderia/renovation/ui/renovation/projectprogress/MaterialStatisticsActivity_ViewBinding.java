/*
 * Wires MaterialStatisticsActivity's title, list and empty-state views and its back button from a
 * root view, and undoes that wiring in unbind. The one-argument constructor uses the activity's
 * decor view as the root. Each lookup is required, so a missing id fails in the constructor with
 * the quoted field or method name in the message.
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

public class MaterialStatisticsActivity_ViewBinding implements Unbinder {
  private MaterialStatisticsActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public MaterialStatisticsActivity_ViewBinding(MaterialStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialStatisticsActivity_ViewBinding(final MaterialStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mListView'", ListView.class);
    target.data_null = Utils.findRequiredView(source, R.id.data_null, "field 'data_null'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    backView = view;
    // A debouncing listener, so a burst of rapid taps results in a single onBackClick call instead
    // of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialStatisticsActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mListView = null;
    target.data_null = null;

    // Detaching the listener stops the back view from calling into the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
