/*
 * Connects a ProjectProgressFragment to the views under a given root view. The constructor finds
 * ten views, stores each one in a field of the fragment, and sends clicks on six of them to the
 * fragment's single onClick(View). The six are the four stage headers, the project-status text and
 * the principal-management row. unbind() undoes all of this and may run only once, because a
 * second call throws.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsListView;

public class ProjectProgressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private ProjectProgressFragment target;

  /**
   * The clickable views are also kept here so unbind() can remove their listeners after the
   * fragment's fields have been cleared.
   */
  private View acceptanceView;
  private View constructionStageView;
  private View arrangeConstructionView;
  private View contractSigningView;
  private View projectStatusView;
  private View principalManagmentView;

  /**
   * Must run on the UI thread. The target is final because each anonymous listener captures it.
   * Utils throws at bind time if an id is missing from source or the view has the wrong type, so a
   * layout change fails fast here rather than later in the fragment.
   */
  @UiThread
  public ProjectProgressFragment_ViewBinding(final ProjectProgressFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when R.id.tv_acceptance is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_acceptance, "field 'tv_acceptance' and method 'onClick'");
    target.tv_acceptance = Utils.castView(view, R.id.tv_acceptance, "field 'tv_acceptance'", TextView.class);
    acceptanceView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the next main-thread
    // frame, which blocks double taps. All six listeners call the same onClick with the tapped
    // view, so the fragment must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onClick(p0); }
    });
    view = Utils.findRequiredView(source, R.id.tv_construction_stage, "field 'tv_construction_stage' and method 'onClick'");
    target.tv_construction_stage = Utils.castView(view, R.id.tv_construction_stage, "field 'tv_construction_stage'", TextView.class);
    constructionStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onClick(p0); }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrange_construction, "field 'tv_arrange_construction' and method 'onClick'");
    target.tv_arrange_construction = Utils.castView(view, R.id.tv_arrange_construction, "field 'tv_arrange_construction'", TextView.class);
    arrangeConstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onClick(p0); }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract_signing, "field 'tv_contract_signing' and method 'onClick'");
    target.tv_contract_signing = Utils.castView(view, R.id.tv_contract_signing, "field 'tv_contract_signing'", TextView.class);
    contractSigningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onClick(p0); }
    });
    // The four item lists take no clicks, so each is looked up and cast in one call and is not
    // kept in a field of this class.
    target.list_acceptance = Utils.findRequiredViewAsType(source, R.id.list_acceptance, "field 'list_acceptance'", ItemsListView.class);
    target.list_construction_stage = Utils.findRequiredViewAsType(source, R.id.list_construction_stage, "field 'list_construction_stage'", ItemsListView.class);
    target.list_arrange_construction = Utils.findRequiredViewAsType(source, R.id.list_arrange_construction, "field 'list_arrange_construction'", ItemsListView.class);
    target.list_contract_signing = Utils.findRequiredViewAsType(source, R.id.list_contract_signing, "field 'list_contract_signing'", ItemsListView.class);
    view = Utils.findRequiredView(source, R.id.tv_project_status, "field 'tv_project_status' and method 'onClick'");
    target.tv_project_status = Utils.castView(view, R.id.tv_project_status, "field 'tv_project_status'", TextView.class);
    projectStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onClick(p0); }
    });
    view = Utils.findRequiredView(source, R.id.rl_principal_managment, "field 'rl_principal_managment' and method 'onClick'");
    // This row is bound as a RelativeLayout, not a TextView, and the layout must declare it as
    // one.
    target.rl_principal_managment = Utils.castView(view, R.id.rl_principal_managment, "field 'rl_principal_managment'", RelativeLayout.class);
    principalManagmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onClick(p0); }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second call reaches
    // the null check and throws "Bindings already cleared."
    ProjectProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views it no longer shows.
    target.tv_acceptance = null;
    target.tv_construction_stage = null;
    target.tv_arrange_construction = null;
    target.tv_contract_signing = null;
    target.list_acceptance = null;
    target.list_construction_stage = null;
    target.list_arrange_construction = null;
    target.list_contract_signing = null;
    target.tv_project_status = null;
    target.rl_principal_managment = null;

    // Listeners are removed because each one captures the fragment and would keep it reachable
    // through the view.
    acceptanceView.setOnClickListener(null);
    acceptanceView = null;
    constructionStageView.setOnClickListener(null);
    constructionStageView = null;
    arrangeConstructionView.setOnClickListener(null);
    arrangeConstructionView = null;
    contractSigningView.setOnClickListener(null);
    contractSigningView = null;
    projectStatusView.setOnClickListener(null);
    projectStatusView = null;
    principalManagmentView.setOnClickListener(null);
    principalManagmentView = null;
  }
}
