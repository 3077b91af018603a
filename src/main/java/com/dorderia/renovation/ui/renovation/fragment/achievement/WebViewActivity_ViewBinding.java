/*
 * Connects WebViewActivity's annotated fields and click handlers to views in its layout, and
 * disconnects them on unbind. The constructor looks up each required view by id and assigns it to
 * the activity's field. It wires add_rl to OnShareClick and back_rl to OnBackClick through
 * debouncing listeners. unbind clears those fields and listeners and may succeed only once.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.MyWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Click views are kept here so unbind can remove their listeners; back_rl has no field in the
   * activity, so this is its only reference.
   */
  private View addRlView;

  private View backRlView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, an error is raised that names the field
    // given in the description string.
    target.myProgress = Utils.findRequiredViewAsType(source, R.id.myProgress, "field 'myProgress'", ProgressBar.class);
    target.id_webview = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'id_webview'", MyWebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_rl, "field 'add_rl' and method 'OnShareClick'");
    target.add_rl = view;
    addRlView = view;
    // Debouncing drops rapid repeat taps, so one tap opens a single share popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnShareClick();
      }
    });
    target.add_iv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'add_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnBackClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myProgress = null;
    target.id_webview = null;
    target.mTitle = null;
    target.add_rl = null;
    target.add_iv = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the activity.
    addRlView.setOnClickListener(null);
    addRlView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
