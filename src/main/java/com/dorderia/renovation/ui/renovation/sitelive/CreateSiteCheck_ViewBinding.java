/*
 * Binds CreateSiteCheck's annotated fields to views looked up by id, and sends taps on the submit,
 * refresh and back views to its onClick through debouncing listeners. Each lookup is required, so
 * binding must run after the layout is set; unbind nulls the fields, removes the listeners and may
 * run only once.
 */
package com.dorderia.renovation.ui.renovation.sitelive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class CreateSiteCheck_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private CreateSiteCheck target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131296877;
  private View view2131297252;
  private View view2131296359;

  @UiThread
  public CreateSiteCheck_ViewBinding(CreateSiteCheck target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSiteCheck_ViewBinding(final CreateSiteCheck target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    // right_tv both fills a field and gets a click listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'textViewRight' and method 'onClick'");
    target.textViewRight = Utils.castView(view, R.id.right_tv, "field 'textViewRight'", TextView.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'textViewMyLocation'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mImageViewRefresh' and method 'onClick'");
    target.mImageViewRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mImageViewRefresh'", ImageView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    // back_rl only receives a listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    view2131296359 = view;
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
    // The target reference is cleared first, so any later call fails with the exception instead of
    // touching released views.
    CreateSiteCheck target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewRight = null;
    target.textViewMyLocation = null;
    target.mRemark = null;
    target.mImageViewRefresh = null;
    target.pic_gv = null;

    // Detaching the listeners drops their references to the activity.
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
