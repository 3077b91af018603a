/*
 * Connects SalaryManagementActivity to its layout. The constructor finds each required view,
 * assigns it to the matching activity field and wires click listeners that call the activity's
 * handlers. It keeps references to every clicked view so that unbind can remove those listeners
 * later. unbind nulls the activity's view fields and listeners and may run only once.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

import sj.keyboard.widget.BadgeView;

public class SalaryManagementActivity_ViewBinding implements Unbinder {
  private SalaryManagementActivity target;

  /**
   * The clickable views are kept here because unbind needs them to remove listeners.
   */
  private View badgeViewView;

  private View backIvView;

  private View tvProblemView;

  private View rlDateSelectorView;

  private View ivMessageView;

  @UiThread
  public SalaryManagementActivity_ViewBinding(SalaryManagementActivity target) {
    // Without a given root, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryManagementActivity_ViewBinding(final SalaryManagementActivity target, View source) {
    this.target = target;

    View view;
    // badgeView is both a bound field and a click target, so this one lookup serves both; tapping
    // it or iv_message runs the same handler.
    view = Utils.findRequiredView(source, R.id.badgeView, "field 'badgeView' and method 'onMessageButtonClick'");
    target.badgeView = Utils.castView(view, R.id.badgeView, "field 'badgeView'", BadgeView.class);
    badgeViewView = view;
    // Butter Knife's debouncing listener drops a click that follows another too quickly, so a
    // double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageButtonClick();
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'tvHeadImage'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPosition'", TextView.class);
    target.tvSelectorDate = Utils.findRequiredViewAsType(source, R.id.tv_date_selector, "field 'tvSelectorDate'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.realWagesNum = Utils.findRequiredViewAsType(source, R.id.real_wages_num, "field 'realWagesNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.basePayLayout = Utils.findRequiredViewAsType(source, R.id.base_pay_layout, "field 'basePayLayout'", LinearLayout.class);
    target.realWagesLayout = Utils.findRequiredViewAsType(source, R.id.real_wages_layout, "field 'realWagesLayout'", LinearLayout.class);
    // back_iv, tv_problem, rl_date_selector and iv_message are only click targets and get no
    // activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackButtonClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem, "method 'onFeedbackButtonClick'");
    tvProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date_selector, "method 'onDateButtonClick'");
    rlDateSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onMessageButtonClick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryManagementActivity target = this.target;
    // A second unbind fails, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity.
    this.target = null;

    target.badgeView = null;
    target.tvUsername = null;
    target.tvHeadImage = null;
    target.tvPosition = null;
    target.tvSelectorDate = null;
    target.tvSalary = null;
    target.realWagesNum = null;
    target.tvTime = null;
    target.basePayLayout = null;
    target.realWagesLayout = null;

    // Each listener is removed before the stored view is dropped, so the views no longer call back
    // into the activity.
    badgeViewView.setOnClickListener(null);
    badgeViewView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvProblemView.setOnClickListener(null);
    tvProblemView = null;
    rlDateSelectorView.setOnClickListener(null);
    rlDateSelectorView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
