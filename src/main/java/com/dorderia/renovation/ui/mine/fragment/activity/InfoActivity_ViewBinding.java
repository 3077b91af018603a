/*
 * Connects an InfoActivity to its layout with ButterKnife. The constructor looks up each view by
 * resource id, stores it in the activity's fields, and attaches click listeners that forward to
 * the activity's onClick; unbind reverses all of that. The binding keeps the activity and the
 * three clickable views so unbind can clear them. It must be built after the layout is set, and
 * unbind may run only once.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here afterwards marks the binding as cleared.
   */
  private InfoActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View rightTvView;
  private View pictureRlView;
  private View backRlView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // so a layout change shows up at bind time rather than as a later null field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // right_tv is both a field and a click source, so the view is looked up once without a type,
    // cast for the field, then kept for unbind.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    // The debouncing listener filters rapid repeat clicks before they reach the activity's single
    // onClick, which must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    // Bound as a plain View, with no type check.
    target.phone_rl = Utils.findRequiredView(source, R.id.phone_rl, "field 'phone_rl'");
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
    target.job_tv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'job_tv'", TextView.class);
    target.zone_tv = Utils.findRequiredViewAsType(source, R.id.zone_tv, "field 'zone_tv'", TextView.class);
    target.aptitude_tv = Utils.findRequiredViewAsType(source, R.id.aptitude_tv, "field 'aptitude_tv'", TextView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.default_bg = Utils.findRequiredViewAsType(source, R.id.default_bg, "field 'default_bg'", ImageView.class);
    target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", ItemsGridView.class);
    view = Utils.findRequiredView(source, R.id.picture_rl, "field 'picture_rl' and method 'onClick'");
    target.picture_rl = Utils.castView(view, R.id.picture_rl, "field 'picture_rl'", RelativeLayout.class);
    pictureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.next_iv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'next_iv'", ImageView.class);
    // back_rl is bound for its click only; nothing is stored on the activity for it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.title_tv = null;
    target.cancel_tv = null;
    target.back_iv = null;
    target.right_tv = null;
    target.name_tv = null;
    target.phone_tv = null;
    target.phone_rl = null;
    target.sex_tv = null;
    target.company_tv = null;
    target.job_tv = null;
    target.zone_tv = null;
    target.aptitude_tv = null;
    target.head_iv = null;
    target.default_bg = null;
    target.image_content = null;
    target.picture_rl = null;
    target.next_iv = null;

    // Removing the listeners drops their references back to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    pictureRlView.setOnClickListener(null);
    pictureRlView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
