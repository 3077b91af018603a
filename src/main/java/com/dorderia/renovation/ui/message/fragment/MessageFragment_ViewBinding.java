/*
 * Binds MessageFragment's search view, title and connection-state texts, silence icon and
 * swipe-menu message list. It attaches click handlers that call onSearchViewClick and
 * onSilenceClick. The two clickable views are kept in their own fields so unbind can remove their
 * listeners after nulling the fragment's fields. A second unbind throws because the first call
 * clears the target.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorderia.renovation.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View viewSearch;

  private View viewSilence;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onSearchViewClick'");
    target.searchView = view;
    viewSearch = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchViewClick();
      }
    });
    target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvTitleView'", TextView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    // The silence icon is found as a plain View for the listener and cast separately to ImageView
    // for the field. castView throws if the type does not match.
    view = Utils.findRequiredView(source, R.id.iv_top_silence, "field 'silenceView' and method 'onSilenceClick'");
    target.silenceView = Utils.castView(view, R.id.iv_top_silence, "field 'silenceView'", ImageView.class);
    viewSilence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSilenceClick();
      }
    });
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'messageListView'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvTitleView = null;
    target.tvConnectState = null;
    target.silenceView = null;
    target.messageListView = null;

    // Listeners are removed through the saved views, because the fragment's own fields are already
    // null at this point.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSilence.setOnClickListener(null);
    viewSilence = null;
  }
}
