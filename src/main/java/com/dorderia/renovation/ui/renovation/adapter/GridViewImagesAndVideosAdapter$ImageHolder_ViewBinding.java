/*
 * Wires a GridViewImagesAndVideosAdapter.ImageHolder to its item view with Butter Knife: the
 * constructor finds the photo and video views, stores them in the holder and routes photo clicks
 * to photoClick, while unbind clears the fields and the click listener.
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

public class GridViewImagesAndVideosAdapter$ImageHolder_ViewBinding implements Unbinder {
  private GridViewImagesAndVideosAdapter.ImageHolder target;

  private View photoView;

  @UiThread
  public GridViewImagesAndVideosAdapter$ImageHolder_ViewBinding(
      final GridViewImagesAndVideosAdapter.ImageHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the photo id.
    view = Utils.findRequiredView(source, R.id.photo, "field 'image' and method 'photoClick'");
    target.image = Utils.castView(view, R.id.photo, "field 'image'", ImageView.class);
    photoView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling photoClick.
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
    GridViewImagesAndVideosAdapter.ImageHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.video = null;

    photoView.setOnClickListener(null);
    photoView = null;
  }
}
