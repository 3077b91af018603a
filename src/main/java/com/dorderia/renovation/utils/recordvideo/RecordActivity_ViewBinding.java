/*
 * Binds the record screen's views to RecordActivity's fields by id and sends clicks on the flash
 * light, camera switch and record button to the activity's onClick. The constructor fills the
 * fields and keeps its own references to the three clickable views. A later call to unbind clears
 * both the fields and the listeners, and a second call throws IllegalStateException.
 */
package com.dorderia.renovation.utils.recordvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity activity;

  private View videoFlashLightView;

  private View swicthCameraView;

  private View recordButtonView;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  @UiThread public RecordActivity_ViewBinding(RecordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread public RecordActivity_ViewBinding(final RecordActivity activity, View source) {
    this.activity = activity;

    View view;
    // A required lookup fails if the id is absent or the view has the wrong type.
    activity.cameraShowView = Utils.findRequiredViewAsType(source, R.id.camera_show_view, "field 'cameraShowView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.video_flash_light, "field 'videoFlashLight' and method 'onClick'");
    activity.videoFlashLight = Utils.castView(view, R.id.video_flash_light, "field 'videoFlashLight'", ImageView.class);
    // Kept here so unbind can detach the listener after the activity's field is nulled.
    videoFlashLightView = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.swicth_camera, "field 'swicthCamera' and method 'onClick'");
    activity.swicthCamera = Utils.castView(view, R.id.swicth_camera, "field 'swicthCamera'", ImageView.class);
    swicthCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'onClick'");
    activity.recordButton = Utils.castView(view, R.id.record_button, "field 'recordButton'", ImageView.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    RecordActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity first means a repeated unbind fails at the check above.
    this.activity = null;

    activity.cameraShowView = null;
    activity.videoFlashLight = null;
    activity.videoTime = null;
    activity.swicthCamera = null;
    activity.recordButton = null;

    // Each anonymous listener holds the activity, so removing them releases it from the views.
    videoFlashLightView.setOnClickListener(null);
    videoFlashLightView = null;
    swicthCameraView.setOnClickListener(null);
    swicthCameraView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
  }
}
