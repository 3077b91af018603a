/*
 * Connects MySiteActivity's radio group, its two radio buttons and the tab_back button from a root
 * view, and clears them in unbind. The one-argument constructor uses the window's decor view. A
 * missing id makes the required lookup fail at construction, naming the field or method.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class MySiteActivity_ViewBinding implements Unbinder {
  private MySiteActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View tabBackView;

  @UiThread
  public MySiteActivity_ViewBinding(MySiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySiteActivity_ViewBinding(final MySiteActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mCreating = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'mCreating'", RadioButton.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'mComplete'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tab_back, "method 'onClick'");
    tabBackView = view;
    // Debounced so that quick repeated taps trigger one call; the clicked view is passed on
    // because onClick switches on its id.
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
    MySiteActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mCreating = null;
    target.mComplete = null;

    // Removing the listener keeps the back view from reaching the activity after unbind.
    tabBackView.setOnClickListener(null);
    tabBackView = null;
  }
}
