/*
 * Wires StatsDetailActivity's views by id from a root view, which is the window's decor view by
 * default. It assigns four fields on the activity and attaches debounced click handlers that
 * forward to the activity's onSelectTimeViewClick and onBackBtnClick. The two clickable views are
 * kept so that unbind can detach their listeners. unbind nulls the target first, then each bound
 * field, so a second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class StatsDetailActivity_ViewBinding implements Unbinder {
  private StatsDetailActivity target;

  private View tvSelectTimeView;

  private View backView;

  @UiThread
  public StatsDetailActivity_ViewBinding(StatsDetailActivity target) {
    // Searches from the activity window's decor view, so the content layout must already be set on
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatsDetailActivity_ViewBinding(final StatsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyView'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onSelectTimeViewClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // Kept so that unbind can clear this view's click listener after the field on the target has
    // been nulled.
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTimeViewClick();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackBtnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvEmptyView = null;
    target.tvSelectTime = null;
    target.mListView = null;

    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
