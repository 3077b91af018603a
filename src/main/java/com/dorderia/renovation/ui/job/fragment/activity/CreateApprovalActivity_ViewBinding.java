/*
 * Connects CreateApprovalActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, assigns the text and grid fields, and gives
 * the copy, cancel, sure and relevance views debouncing listeners that all forward to
 * target.onClick. Those four clickable views are kept so that unbind can detach their listeners
 * and clear the target's fields, and it can be called only once.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class CreateApprovalActivity_ViewBinding implements Unbinder {
  private CreateApprovalActivity target;

  private View viewCopyTv;

  private View viewCancelTv;

  private View viewRelevanceRl;

  private View viewSureTv;

  @UiThread
  public CreateApprovalActivity_ViewBinding(CreateApprovalActivity target) {
    // Searches the window's decor view, so the layout must already be set, as onCreate does before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateApprovalActivity_ViewBinding(final CreateApprovalActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.today_summary_et = Utils.findRequiredViewAsType(source, R.id.today_summary_et, "field 'today_summary_et'", EditText.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    target.person_gv = Utils.findRequiredViewAsType(source, R.id.approval_person_gv, "field 'person_gv'", ItemsGridView.class);
    // copy_tv is both a bound field and a click source, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copy_tv' and method 'onClick'");
    target.copy_tv = Utils.castView(view, R.id.copy_tv, "field 'copy_tv'", TextView.class);
    viewCopyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // relevance_tv is only displayed; clicks on the relevance section come from relevance_rl.
    target.relevance_tv = Utils.findRequiredViewAsType(source, R.id.relevance_tv, "field 'relevance_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    viewSureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relevance_rl, "method 'onClick'");
    viewRelevanceRl = view;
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
    CreateApprovalActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.today_summary_et = null;
    target.pic_gv = null;
    target.person_gv = null;
    target.copy_tv = null;
    target.relevance_tv = null;

    viewCopyTv.setOnClickListener(null);
    viewCopyTv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewSureTv.setOnClickListener(null);
    viewSureTv = null;
    viewRelevanceRl.setOnClickListener(null);
    viewRelevanceRl = null;
  }
}
