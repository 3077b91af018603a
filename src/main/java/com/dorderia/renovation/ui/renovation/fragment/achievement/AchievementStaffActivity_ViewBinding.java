/*
 * Binds AchievementStaffActivity's views and clicks. The back image, the radio group and its two
 * buttons are looked up by id under the source view and stored in the activity's fields. Clicks on
 * the back image and on iv_chat_ui_group go to onClick through debouncing listeners. unbind nulls
 * the fields and detaches both listeners; a second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AchievementStaffActivity_ViewBinding implements Unbinder {
  private AchievementStaffActivity target;

  private View backView;

  /**
   * Has no field on the activity; the view is kept only so unbind can remove its click listener.
   */
  private View chatGroupView;

  @UiThread
  public AchievementStaffActivity_ViewBinding(AchievementStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementStaffActivity_ViewBinding(final AchievementStaffActivity target, View source) {
    this.target = target;

    View view;
    // A missing tab_back makes this required lookup fail, with the field and method named in the
    // error.
    view = Utils.findRequiredView(source, R.id.tab_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.tab_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.rb_department = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rb_department'", RadioButton.class);
    target.rb_personal = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rb_personal'", RadioButton.class);
    // The layout must contain iv_chat_ui_group, because this lookup is required too.
    view = Utils.findRequiredView(source, R.id.iv_chat_ui_group, "method 'onClick'");
    chatGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementStaffActivity target = this.target;
    // Stops a repeated unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mRadioGroup = null;
    target.rb_department = null;
    target.rb_personal = null;

    // Each listener captures the activity, so both are detached to release it.
    backView.setOnClickListener(null);
    backView = null;
    chatGroupView.setOnClickListener(null);
    chatGroupView = null;
  }
}
