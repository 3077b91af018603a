/*
 * Wires AchievementDetailActivity's views. The constructor looks up each required view by id under
 * the source view (the window's decor view by default), assigns it to the activity's bound field,
 * and routes back_rl clicks to onClick through a debouncing listener. unbind clears those fields
 * and the listener, and throws IllegalStateException if called a second time.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AchievementDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private AchievementDetailActivity target;

  /**
   * Kept so unbind can detach the click listener set on back_rl.
   */
  private View backView;

  @UiThread
  public AchievementDetailActivity_ViewBinding(AchievementDetailActivity target) {
    // Every lookup below is required, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementDetailActivity_ViewBinding(final AchievementDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onClick'");
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backView = view;
    // Repeated taps are debounced before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.job_tv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'job_tv'", TextView.class);
    target.grade_num_tv = Utils.findRequiredViewAsType(source, R.id.grade_num_tv, "field 'grade_num_tv'", TextView.class);
    target.area_table_layout = Utils.findRequiredViewAsType(source, R.id.area_table_layout, "field 'area_table_layout'", LinearLayout.class);
    // data_null is bound as a plain View, so no cast is needed.
    target.data_null = Utils.findRequiredView(source, R.id.data_null, "field 'data_null'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementDetailActivity target = this.target;
    // Stops a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.title_tv = null;
    target.head_iv = null;
    target.name_tv = null;
    target.job_tv = null;
    target.grade_num_tv = null;
    target.area_table_layout = null;
    target.data_null = null;

    // The anonymous listener holds the activity, so detaching it drops that reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
