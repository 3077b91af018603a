/*
 * Connects DraftActivity's fields and click handlers to views in its layout. The constructor finds
 * each required view by id, stores it in the activity's field and attaches debouncing listeners
 * that call onSaveClick and onBackViewClick. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorderia.renovation.R;

public class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  private View viewBack;

  private View viewSave;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftActivity_ViewBinding(final DraftActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing throws, and the quoted text names the field or method in the
    // error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onSaveClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts again, so a
    // quick double tap cannot send a draft twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", SwipeMenuListView.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'noDataLayout'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.right_tv = null;
    target.listView = null;
    target.noDataLayout = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
