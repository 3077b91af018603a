/*
 * Binds CompleteProjectActivity's annotated fields to the views in its layout, routes clicks on
 * three views to its onClick method, and later reverses that binding. The constructor looks up
 * each view by id under a root view and writes it into the activity's fields. The click views are
 * also kept in this object so that unbind can detach their listeners. unbind must run once, after
 * the constructor, and a second call throws.
 */
package com.dorderia.renovation.ui.renovation.completeproject;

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

public class CompleteProjectActivity_ViewBinding implements Unbinder {
  private CompleteProjectActivity target;

  private View viewBack;

  private View viewAddSearch;

  private View viewSearchCancel;

  @UiThread
  public CompleteProjectActivity_ViewBinding(CompleteProjectActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteProjectActivity_ViewBinding(final CompleteProjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.titleBarAddBtn = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'titleBarAddBtn'", RelativeLayout.class);
    // The add_iv view is both the imageViewSearch field and a click source, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'imageViewSearch' and method 'onClick'");
    target.imageViewSearch = Utils.castView(view, R.id.add_iv, "field 'imageViewSearch'", ImageView.class);
    viewAddSearch = view;
    // Debounced listeners filter rapid repeat clicks before passing the view to the activity's
    // shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listViewSiteLive = Utils.findRequiredViewAsType(source, R.id.lv_list_content, "field 'listViewSiteLive'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.titleSearchLayout = Utils.findRequiredView(source, R.id.il_title_search, "field 'titleSearchLayout'");
    target.titleLayout = Utils.findRequiredView(source, R.id.il_title, "field 'titleLayout'");
    target.mSearchTxt = Utils.findRequiredViewAsType(source, R.id.cet_renovation_search_input, "field 'mSearchTxt'", EditText.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    viewSearchCancel = view;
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
    CompleteProjectActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of running on fields that are
    // already null.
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

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous listener classes.
    viewAddSearch.setOnClickListener(null);
    viewAddSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
