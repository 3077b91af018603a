/*
 * Connects an image cell holder to its views: it looks up the photo and video icon by id, stores
 * them in the holder, and routes photo clicks to the holder's photoClick(). unbind() clears the
 * fields and the click listener, and may be called only once.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class OrderInfoImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private OrderInfoImageAdapter.ImageHolder target;

  private View photoView;

  @UiThread
  public OrderInfoImageAdapter$ImageHolder_ViewBinding(final OrderInfoImageAdapter.ImageHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the image field and the click binding, and the view is kept so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.photo, "field 'image' and method 'photoClick'");
    target.image = Utils.castView(view, R.id.photo, "field 'image'", ImageView.class);
    photoView = view;
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // so one tap opens the player or browser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoClick();
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoImageAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.video = null;

    // Removing the listener stops later clicks from reaching a holder whose fields are already
    // cleared.
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
