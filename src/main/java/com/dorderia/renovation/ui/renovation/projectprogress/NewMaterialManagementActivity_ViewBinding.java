/*
 * Connects NewMaterialManagementActivity's title, right-side text, product grid and back button
 * from a root view, and clears them in unbind. right_tv serves both as a field and as a click
 * target: one lookup is cast to TextView for the field and also gets the listener for
 * onStatisticsClick. The one-argument constructor roots the lookups at the decor view. A missing
 * id fails at construction with the quoted names.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewMaterialManagementActivity_ViewBinding implements Unbinder {
  private NewMaterialManagementActivity target;

  /**
   * Both click views are kept so unbind can detach their listeners.
   */
  private View rightTvView;

  private View backView;

  @UiThread
  public NewMaterialManagementActivity_ViewBinding(NewMaterialManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMaterialManagementActivity_ViewBinding(final NewMaterialManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // A single required lookup serves the field and the method, so the message names both.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onStatisticsClick'");
    // castView checks that the view found is a TextView before assigning the field.
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Debounced, so a burst of taps opens the statistics screen once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatisticsClick();
      }
    });
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackClick'");
    backView = view;
    // Same debouncing for back, so repeated taps call onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMaterialManagementActivity target = this.target;
    // Throws on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.productList = null;

    // Listeners are removed so neither view calls back into the released activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
