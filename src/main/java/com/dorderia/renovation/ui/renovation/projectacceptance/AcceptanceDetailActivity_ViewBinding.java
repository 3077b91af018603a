/*
 * Connects AcceptanceDetailActivity's annotated view fields and its onClick method to the inflated
 * layout. The constructor finds each view by id and casts it to the field's type. It routes clicks
 * on the refuse, accept, acceptance, back and project-name views through debouncing listeners to
 * target.onClick. unbind clears every field, removes those five listeners and drops the target; a
 * second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class AcceptanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  private AcceptanceDetailActivity target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners; back_rl and
   * rl_project_name have no fields on the activity.
   */
  private View viewRefuse;

  private View viewOk;

  private View viewAcceptance;

  private View viewBack;

  private View viewProjectName;

  @UiThread
  public AcceptanceDetailActivity_ViewBinding(AcceptanceDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must call setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptanceDetailActivity_ViewBinding(final AcceptanceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_acceptance_detail, "field 'mListView'", ListView.class);
    target.mListViewResult = Utils.findRequiredViewAsType(source, R.id.lv_acceptance_detail_result, "field 'mListViewResult'", ListView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_acceptance_personal, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // The refuse, accept and acceptance views are both fields and click targets, so each is found
    // once, cast for its field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_acceptance_refuse, "field 'mTextViewRefuse' and method 'onClick'");
    target.mTextViewRefuse = Utils.castView(view, R.id.tv_acceptance_refuse, "field 'mTextViewRefuse'", TextView.class);
    viewRefuse = view;
    // The debouncing listener ignores extra clicks until the current one is handled, so a double
    // tap cannot open the dialog or a child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acceptance_ok, "field 'mTextViewOk' and method 'onClick'");
    target.mTextViewOk = Utils.castView(view, R.id.tv_acceptance_ok, "field 'mTextViewOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acceptance, "field 'mTextViewAcceptance' and method 'onClick'");
    target.mTextViewAcceptance = Utils.castView(view, R.id.tv_acceptance, "field 'mTextViewAcceptance'", TextView.class);
    viewAcceptance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextViewProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTextViewProjectName'", TextView.class);
    target.mTextViewAcceptContent = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_content, "field 'mTextViewAcceptContent'", TextView.class);
    target.mTextViewAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_time, "field 'mTextViewAcceptTime'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_node_acceptance_remark, "field 'mRemark'", TextView.class);
    // back_rl and rl_project_name are bound for clicks only, so they are found without a cast and
    // are not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_project_name, "method 'onClick'");
    viewProjectName = view;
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
    AcceptanceDetailActivity target = this.target;
    // Stops a second unbind before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mListViewResult = null;
    target.textViewTitle = null;
    target.mRecyclerView = null;
    target.mBottomLayout = null;
    target.mTextViewRefuse = null;
    target.mTextViewOk = null;
    target.mTextViewAcceptance = null;
    target.mTextViewProjectName = null;
    target.mTextViewAcceptContent = null;
    target.mTextViewAcceptTime = null;
    target.mRemark = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewAcceptance.setOnClickListener(null);
    viewAcceptance = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewProjectName.setOnClickListener(null);
    viewProjectName = null;
  }
}
