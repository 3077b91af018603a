/*
 * Binds the ImageHolder's image view by id and sends its clicks, through a debouncing listener, to
 * the holder's photoClick. unbind clears the holder's field and the click listener and drops both
 * references. A second unbind throws IllegalStateException, so it may run at most once.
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

public class DesignProgressImageViewAdapter$ImageHolder_ViewBinding implements Unbinder {
  private DesignProgressImageViewAdapter.ImageHolder target;

  private View imageView;

  @UiThread
  public DesignProgressImageViewAdapter$ImageHolder_ViewBinding(
      final DesignProgressImageViewAdapter.ImageHolder target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the inflated layout has no view with R.id.image.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'photoClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignProgressImageViewAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
