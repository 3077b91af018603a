/*
 * Wires an image holder to its inflated item view: the constructor finds the photo and video image
 * views, stores them on the holder and sends photo taps to its click method. Unbind reverses this
 * so the holder and listener can be released.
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

public class ArchiveFilesImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ArchiveFilesImageAdapter.ImageHolder target;

  private View photoView;

  @UiThread
  public ArchiveFilesImageAdapter$ImageHolder_ViewBinding(
      final ArchiveFilesImageAdapter.ImageHolder target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws an exception naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.photo, "field 'image' and method 'photoClick'");
    target.image = Utils.castView(view, R.id.photo, "field 'image'", ImageView.class);
    photoView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, then calls the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoClick();
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchiveFilesImageAdapter.ImageHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.video = null;

    photoView.setOnClickListener(null);
    photoView = null;
  }
}
