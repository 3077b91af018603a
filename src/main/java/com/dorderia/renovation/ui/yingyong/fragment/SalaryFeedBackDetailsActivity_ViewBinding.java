package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

/**
 * Keeps the bound activity and the two clickable views so unbind can detach their listeners.
 */
public class SalaryFeedBackDetailsActivity_ViewBinding implements Unbinder {
  private SalaryFeedBackDetailsActivity target;

  private View doneView;

  private View backView;

  @UiThread
  public SalaryFeedBackDetailsActivity_ViewBinding(SalaryFeedBackDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryFeedBackDetailsActivity_ViewBinding(final SalaryFeedBackDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_pos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tv_pos'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_head_image = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_head_image'", ImageView.class);
    target.complaints_image = Utils.findRequiredViewAsType(source, R.id.complaints_image, "field 'complaints_image'", ItemsGridView.class);
    // The done view is both a field and a click source, so it is looked up once, cast, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'save'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    doneView = view;
    // The debouncing listener drops rapid repeat clicks, which limits duplicate save requests from
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    // The back view has a click handler but no field, so it is stored only for unbind.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onfinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onfinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryFeedBackDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_username = null;
    target.tv_pos = null;
    target.tv_department = null;
    target.tv_content = null;
    target.iv_head_image = null;
    target.complaints_image = null;
    target.tv_done = null;

    // Removing the listeners drops their reference to the activity after it is unbound.
    doneView.setOnClickListener(null);
    doneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
