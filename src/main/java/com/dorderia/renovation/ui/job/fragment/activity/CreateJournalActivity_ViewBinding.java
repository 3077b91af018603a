/*
 * Connects CreateJournalActivity's annotated view fields and its onClick handler to views in the
 * layout. The constructor looks up each required view, assigns the typed fields, and installs
 * debouncing click listeners that forward to target.onClick. unbind reverses all of this and may
 * run only once.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class CreateJournalActivity_ViewBinding implements Unbinder {
  private CreateJournalActivity target;

  /**
   * Views with click listeners are kept so unbind can detach those listeners.
   */
  private View copyView;

  private View relevanceView;

  private View cancelView;

  private View sureView;

  @UiThread
  public CreateJournalActivity_ViewBinding(CreateJournalActivity target) {
    // With no source view given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateJournalActivity_ViewBinding(final CreateJournalActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws an exception naming the field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tomorrow_project_et = Utils.findRequiredViewAsType(source, R.id.tomorrow_project_et, "field 'tomorrow_project_et'", EditText.class);
    target.iv_next_arrow = Utils.findRequiredViewAsType(source, R.id.iv_next_arrow, "field 'iv_next_arrow'", ImageView.class);
    target.today_summary_et = Utils.findRequiredViewAsType(source, R.id.today_summary_et, "field 'today_summary_et'", EditText.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    // copy_tv is both a field and a click target, so it is found untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copy_tv' and method 'onClick'");
    target.copy_tv = Utils.castView(view, R.id.copy_tv, "field 'copy_tv'", TextView.class);
    copyView = view;
    // The debouncing listener drops repeated taps that come too close together, so a double tap
    // cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.relevance_tv = Utils.findRequiredViewAsType(source, R.id.relevance_tv, "field 'relevance_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relevance_rl, "field 'relevance_rl' and method 'onClick'");
    target.relevance_rl = Utils.castView(view, R.id.relevance_rl, "field 'relevance_rl'", RelativeLayout.class);
    relevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cancel_tv and sure_tv have no field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateJournalActivity target = this.target;
    // A second unbind call fails here; the target is cleared first so later use is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tomorrow_project_et = null;
    target.iv_next_arrow = null;
    target.today_summary_et = null;
    target.pic_gv = null;
    target.copy_tv = null;
    target.relevance_tv = null;
    target.relevance_rl = null;

    // Clearing the listeners removes the views' references back to the activity.
    copyView.setOnClickListener(null);
    copyView = null;
    relevanceView.setOnClickListener(null);
    relevanceView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
