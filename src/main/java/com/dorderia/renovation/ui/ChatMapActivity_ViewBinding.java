/*
 * Fills ChatMapActivity's view fields from a root view and wires four views to its click methods.
 * It keeps references to those views so that unbind can detach the listeners and clear every field
 * again. An instance serves one target and one unbind; a second unbind throws.
 */
package com.dorderia.renovation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

/**
 * Binds ChatMapActivity's views and its four click handlers (send, back, my location, route).
 */
public class ChatMapActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChatMapActivity target;

  /**
   * Kept only so that unbind can remove the click listeners. The back and route views are not
   * stored on the activity at all.
   */
  private View viewBtn;
  private View viewBackBtn;
  private View viewMyLocation;
  private View viewToThere;

  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target) {
    // The window's decor view is the root, so an id anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMapActivity_ViewBinding(final ChatMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has the wrong class. The quoted text names the field in that message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mPositionList = Utils.findRequiredViewAsType(source, R.id.position_list, "field 'mPositionList'", ListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.mListLayout = Utils.findRequiredView(source, R.id.list_layout, "field 'mListLayout'");
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mImageCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'mImageCenter'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvTitle'", TextView.class);
    target.mSendLayout = Utils.findRequiredView(source, R.id.send_layout, "field 'mSendLayout'");
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mToPositionLayout = Utils.findRequiredView(source, R.id.to_position_layout, "field 'mToPositionLayout'");
    // The btn view both fills mBtn and gets the click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'Onclick'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    viewBtn = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick();
      }
    });
    target.mToAddress = Utils.findRequiredViewAsType(source, R.id.to_address, "field 'mToAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_location, "field 'mMyLocation' and method 'onMyClick'");
    target.mMyLocation = Utils.castView(view, R.id.my_location, "field 'mMyLocation'", ImageView.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick();
      }
    });
    // Only the click is bound here; the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_there, "method 'onToThere'");
    viewToThere = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToThere();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMapActivity target = this.target;
    // Fails fast on a second unbind instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected with the activity, and makes any late use of
    // them fail with a null.
    target.mapView = null;
    target.mLoading = null;
    target.mPositionList = null;
    target.ptrl = null;
    target.mListLayout = null;
    target.mAddress = null;
    target.mImageCenter = null;
    target.tvTitle = null;
    target.mSendLayout = null;
    target.mProgressbar = null;
    target.mToPositionLayout = null;
    target.mBtn = null;
    target.mToAddress = null;
    target.mMyLocation = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which refer to
    // the activity.
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewToThere.setOnClickListener(null);
    viewToThere = null;
  }
}
