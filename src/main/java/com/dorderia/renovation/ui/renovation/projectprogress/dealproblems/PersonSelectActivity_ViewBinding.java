/*
 * Fills PersonSelectActivity's four annotated view fields from a root view, and routes clicks on
 * right_tv, tv_add_material and back_rl to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the root. Each lookup is required, so a missing or wrongly typed
 * view fails during construction with a message naming the field or method. unbind nulls the
 * fields, detaches the three listeners and throws if it is called again.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class PersonSelectActivity_ViewBinding implements Unbinder {
  private PersonSelectActivity target;

  /**
   * The three view fields here are kept only so unbind can detach their listeners.
   */
  private View rightView;

  private View addMaterialView;

  private View backView;

  @UiThread
  public PersonSelectActivity_ViewBinding(PersonSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSelectActivity_ViewBinding(final PersonSelectActivity target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    // A view that is both a field and a click source is found once, then cast to the field type.
    View view = Utils.findRequiredView(source, R.id.right_tv, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.right_tv, "field 'tv_add'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_app_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_material, "field 'tvAddMaterial' and method 'onClick'");
    target.tvAddMaterial = Utils.castView(view, R.id.tv_add_material, "field 'tvAddMaterial'", TextView.class);
    addMaterialView = view;
    // All three listeners forward to the same onClick, which chooses its action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_rl has no field; it is bound only so its clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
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
    PersonSelectActivity target = this.target;
    // A cleared binding cannot be unbound a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.tv_add = null;
    target.mRecyclerView = null;
    target.tvAddMaterial = null;

    // Detaching the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    rightView.setOnClickListener(null);
    rightView = null;
    addMaterialView.setOnClickListener(null);
    addMaterialView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
