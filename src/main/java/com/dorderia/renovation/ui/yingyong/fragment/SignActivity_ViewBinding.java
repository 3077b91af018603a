/*
 * Connects SignActivity's view fields and click handling to its layout. The constructor looks up
 * each required view by id and stores it in the activity's fields. It also routes clicks on the
 * back, my-location, sign-in and sign-out views into the activity's single onClick, which switches
 * on the view id. unbind reverses all of this. The one-argument constructor searches the window's
 * decor view, so the layout must already be set.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorderia.renovation.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View myLocationView;

  private View backView;

  private View signInView;

  private View signOutView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in the message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.my_location, "field 'mMyLocation' and method 'onClick'");
    target.mMyLocation = Utils.castView(view, R.id.my_location, "field 'mMyLocation'", ImageView.class);
    myLocationView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not start two
    // sign dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gt = Utils.findRequiredViewAsType(source, R.id.gt, "field 'gt'", ImageView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.locatin, "field 'mAddress'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out, "method 'onClick'");
    signOutView = view;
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
    SignActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mapView = null;
    target.mMyLocation = null;
    target.gt = null;
    target.mAddress = null;
    target.mDistance = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    backView.setOnClickListener(null);
    backView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
