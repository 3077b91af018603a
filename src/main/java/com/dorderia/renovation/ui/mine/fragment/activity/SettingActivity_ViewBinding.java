/*
 * Connects SettingActivity's layout to its fields and click handler. The constructor looks up the
 * two text views and six clickable rows in the given root view, and gives every row a debouncing
 * listener that forwards to target.onClick. Each row is kept in a field so that unbind can detach
 * the listeners and clear the activity's fields. After unbind the binding cannot be used again.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View pswView;

  private View cacheView;

  private View aboutView;

  private View suggestView;

  private View exitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from the layout, and the message names
    // the field or method. A view of the wrong type also fails here.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.cachesize_tv = Utils.findRequiredViewAsType(source, R.id.cachesize_tv, "field 'cachesize_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_rl, "method 'onClick'");
    pswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_rl, "method 'onClick'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sujest_rl, "method 'onClick'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_rl, "method 'onClick'");
    exitView = view;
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
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.cachesize_tv = null;

    // Removing the listeners drops their captured reference to the activity, so views that outlive
    // it do not keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    pswView.setOnClickListener(null);
    pswView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
