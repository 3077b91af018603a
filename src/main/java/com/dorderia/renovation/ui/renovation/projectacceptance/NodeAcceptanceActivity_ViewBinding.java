package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

/**
 * Wires NodeAcceptanceActivity's @BindView fields and @OnClick method, the binding ButterKnife's
 * processor would generate for it (the tree held none).
 */
public class NodeAcceptanceActivity_ViewBinding implements Unbinder {
  private NodeAcceptanceActivity target;

  private View addIvView;

  private View backRlView;

  private View searchCancelView;

  @UiThread
  public NodeAcceptanceActivity_ViewBinding(NodeAcceptanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NodeAcceptanceActivity_ViewBinding(final NodeAcceptanceActivity target, View source) {
    this.target = target;

    View view;
    target.listViewSiteLive = Utils.findRequiredViewAsType(source, R.id.lv_list_content, "field 'listViewSiteLive'", ListView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptl'", PullToRefreshLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.titleBarAddBtn = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'titleBarAddBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'imageViewSearch' and method 'onClick'");
    target.imageViewSearch = Utils.castView(view, R.id.add_iv, "field 'imageViewSearch'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleLayout = Utils.findRequiredView(source, R.id.il_title, "field 'titleLayout'");
    target.titleSearchLayout = Utils.findRequiredView(source, R.id.il_title_search, "field 'titleSearchLayout'");
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.il_list_no_data_layout, "field 'mNoDataLayout'");
    target.mSearchTxt = Utils.findRequiredViewAsType(source, R.id.cet_renovation_search_input, "field 'mSearchTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    searchCancelView = view;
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
    NodeAcceptanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewSiteLive = null;
    target.ptl = null;
    target.textViewTitle = null;
    target.titleBarAddBtn = null;
    target.imageViewSearch = null;
    target.titleLayout = null;
    target.titleSearchLayout = null;
    target.mNoDataLayout = null;
    target.mSearchTxt = null;

    addIvView.setOnClickListener(null);
    addIvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
