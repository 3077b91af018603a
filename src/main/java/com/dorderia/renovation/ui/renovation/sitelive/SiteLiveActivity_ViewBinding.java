/*
 * Wires a SiteLiveActivity to its views. The constructor finds each required view by id, stores it
 * in the matching activity field with a type check, and attaches debounced click listeners that
 * all forward to the activity's single onClick(View). The three clickable views are also kept in
 * this object's own fields, because two of them (back and search cancel) have no field on the
 * activity and unbind needs all three to detach the listeners. unbind reverses the work and may
 * run only once.
 */
package com.dorderia.renovation.ui.renovation.sitelive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class SiteLiveActivity_ViewBinding implements Unbinder {
  private SiteLiveActivity target;

  private View imageViewSearchView;

  private View backView;

  private View searchCancelView;

  @UiThread
  public SiteLiveActivity_ViewBinding(SiteLiveActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteLiveActivity_ViewBinding(final SiteLiveActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.titleBarAddBtn = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'titleBarAddBtn'", RelativeLayout.class);
    // add_iv is both a field and a click target, so it is found once untyped and then cast. The
    // description string names both uses for any error message.
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'imageViewSearch' and method 'onClick'");
    target.imageViewSearch = Utils.castView(view, R.id.add_iv, "field 'imageViewSearch'", ImageView.class);
    imageViewSearchView = view;
    // The listener passes the clicked view on, so the activity's onClick can switch on its id. All
    // three listeners share that one entry point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listViewSiteLive = Utils.findRequiredViewAsType(source, R.id.lv_site_live_list, "field 'listViewSiteLive'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.titleSearchLayout = Utils.findRequiredView(source, R.id.il_title_search, "field 'titleSearchLayout'");
    target.titleLayout = Utils.findRequiredView(source, R.id.il_site_live_title, "field 'titleLayout'");
    target.mSearchTxt = Utils.findRequiredViewAsType(source, R.id.cet_renovation_search_input, "field 'mSearchTxt'", EditText.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    // back_rl and tv_search_cancel are click-only. No activity field holds them, so this object
    // keeps the only reference needed to clear their listeners later.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    this.searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteLiveActivity target = this.target;
    // target doubles as the bound flag, so a second call throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.titleBarAddBtn = null;
    target.imageViewSearch = null;
    target.listViewSiteLive = null;
    target.ptl = null;
    target.titleSearchLayout = null;
    target.titleLayout = null;
    target.mSearchTxt = null;
    target.mNoDataLayout = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    imageViewSearchView.setOnClickListener(null);
    imageViewSearchView = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
    this.searchCancelView.setOnClickListener(null);
    this.searchCancelView = null;
  }
}
