/*
 * Connects LoginActivity's annotated fields and click handler to the views of its window. The
 * constructor looks up each required view by id, assigns it to the matching field, and routes
 * clicks on six views to LoginActivity.onClick through debouncing listeners. unbind reverses this
 * by clearing the fields and listeners, and may run only once per binding.
 */
package com.dorderia.renovation.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on the null to detect a second call.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener. forget_tv, register_rl and
   * remmber_ll have no field in LoginActivity and are held only here.
   */
  private View viewForgetTv;

  private View viewEyeIv;

  private View viewRemmberLl;

  private View viewLoginTv;

  private View viewXIv;

  private View viewRegisterRl;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or has
    // another type, so layout mismatches surface at bind time.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.psw_et = Utils.findRequiredViewAsType(source, R.id.psw_et, "field 'psw_et'", EditText.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.eye_iv, "field 'eye_iv' and method 'onClick'");
    target.eye_iv = Utils.castView(view, R.id.eye_iv, "field 'eye_iv'", ImageView.class);
    viewEyeIv = view;
    // DebouncingOnClickListener ignores a repeat click that arrives right after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.yes_iv = Utils.findRequiredViewAsType(source, R.id.yes_iv, "field 'yes_iv'", ImageView.class);
    target.phone_iv = Utils.findRequiredViewAsType(source, R.id.phone_iv, "field 'phone_iv'", ImageView.class);
    target.psw_iv = Utils.findRequiredViewAsType(source, R.id.psw_iv, "field 'psw_iv'", ImageView.class);
    target.phone_rl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phone_rl'", RelativeLayout.class);
    target.psw_rl = Utils.findRequiredViewAsType(source, R.id.psw_rl, "field 'psw_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.x_iv, "field 'x_iv' and method 'onClick'");
    target.x_iv = Utils.castView(view, R.id.x_iv, "field 'x_iv'", ImageView.class);
    viewXIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'onClick'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These last three views are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onClick'");
    viewForgetTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_rl, "method 'onClick'");
    viewRegisterRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remmber_ll, "method 'onClick'");
    viewRemmberLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's view references; removing the listeners stops
    // clicks from reaching onClick after unbinding.
    target.phone_et = null;
    target.psw_et = null;
    target.eye_iv = null;
    target.yes_iv = null;
    target.phone_iv = null;
    target.psw_iv = null;
    target.phone_rl = null;
    target.psw_rl = null;
    target.x_iv = null;
    target.login_tv = null;

    viewEyeIv.setOnClickListener(null);
    viewEyeIv = null;
    viewXIv.setOnClickListener(null);
    viewXIv = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewForgetTv.setOnClickListener(null);
    viewForgetTv = null;
    viewRegisterRl.setOnClickListener(null);
    viewRegisterRl = null;
    viewRemmberLl.setOnClickListener(null);
    viewRemmberLl = null;
  }
}
