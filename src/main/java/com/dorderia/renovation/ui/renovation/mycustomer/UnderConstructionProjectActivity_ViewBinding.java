/*
 * Links the activity's annotated fields and click handler to views in its layout, and undoes the
 * links in unbind. The constructor looks up each required view in the source view, stores the
 * typed view in the activity's field, and attaches a debouncing listener that forwards clicks to
 * target.onClick. The three clickable views are also kept here so that unbind can detach their
 * listeners.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.ViewPagerIndicator;

public class UnderConstructionProjectActivity_ViewBinding implements Unbinder {
  private UnderConstructionProjectActivity target;

  private View viewIvContract;

  private View viewAddIv;

  private View viewBackRl;

  @UiThread
  public UnderConstructionProjectActivity_ViewBinding(UnderConstructionProjectActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderConstructionProjectActivity_ViewBinding(final UnderConstructionProjectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_contract, "field 'iv_contract' and method 'onClick'");
    target.iv_contract = Utils.castView(view, R.id.iv_contract, "field 'iv_contract'", ImageView.class);
    viewIvContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'add_iv' and method 'onClick'");
    target.add_iv = Utils.castView(view, R.id.add_iv, "field 'add_iv'", ImageView.class);
    viewAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back_rl gets only a click handler and no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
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
    UnderConstructionProjectActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.indicator = null;
    target.viewpager = null;
    target.iv_contract = null;
    target.add_iv = null;

    // Removing the listeners drops the views' references to the activity through target.onClick.
    viewIvContract.setOnClickListener(null);
    viewIvContract = null;
    viewAddIv.setOnClickListener(null);
    viewAddIv = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
