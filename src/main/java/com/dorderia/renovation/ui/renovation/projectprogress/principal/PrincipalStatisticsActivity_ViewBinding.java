/*
 * Binds PrincipalStatisticsActivity's annotated fields to views found by id in a root view. It
 * routes clicks on the back button, the search area and the close button to the activity's
 * onClick. unbind reverses this: it nulls the fields and detaches the listeners, and it may run
 * only once per binding.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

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

public class PrincipalStatisticsActivity_ViewBinding implements Unbinder {
  private PrincipalStatisticsActivity target;

  private View tvPrincipalCloseView;

  private View backIvView;

  private View flSearchLayoutView;

  @UiThread
  public PrincipalStatisticsActivity_ViewBinding(PrincipalStatisticsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrincipalStatisticsActivity_ViewBinding(final PrincipalStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field, when
    // the id is missing or the view has another type.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.add_iv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'add_iv'", ImageView.class);
    target.tvSearchUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_user_name, "field 'tvSearchUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_principal_close, "field 'tvPrincipalClose' and method 'onClick'");
    target.tvPrincipalClose = Utils.castView(view, R.id.tv_principal_close, "field 'tvPrincipalClose'", TextView.class);
    tvPrincipalCloseView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled. This keeps a double tap from opening the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_layout, "field 'fl_search_layout' and method 'onClick'");
    target.fl_search_layout = view;
    flSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field, so only its view is kept here, for removing the listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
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
    PrincipalStatisticsActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewpager = null;
    target.textViewTitle = null;
    target.add_iv = null;
    target.tvSearchUserName = null;
    target.tvPrincipalClose = null;
    target.fl_search_layout = null;

    // The listeners hold the activity, so detaching them lets the views drop that reference.
    tvPrincipalCloseView.setOnClickListener(null);
    tvPrincipalCloseView = null;
    flSearchLayoutView.setOnClickListener(null);
    flSearchLayoutView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
