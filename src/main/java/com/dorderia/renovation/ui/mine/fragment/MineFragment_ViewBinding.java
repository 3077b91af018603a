/*
 * Connects MineFragment to its layout. The constructor fills the name, position and avatar fields,
 * then gives the info, contact, draft and setting rows click listeners. All four listeners forward
 * to the fragment's single onClick, which tells the rows apart by view id. The row views are kept
 * in fields only so that unbind can remove those listeners and drop each reference. A second
 * unbind throws.
 */
package com.dorderia.renovation.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View infoView;
  private View contactView;
  private View draftView;
  private View settingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local variable serves each row lookup in turn; the field set right after each lookup
    // keeps that view for unbind.
    View view;
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.positiion_tv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positiion_tv'", TextView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info_rl, "method 'onClick'");
    infoView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_rl, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_rl, "method 'onClick'");
    draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onClick'");
    settingView = view;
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
    MineFragment target = this.target;
    // A null target means unbind has already run, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_tv = null;
    target.positiion_tv = null;
    target.head_iv = null;

    // Each listener is removed before its reference is dropped, so the rows no longer call into
    // the fragment.
    infoView.setOnClickListener(null);
    infoView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    draftView.setOnClickListener(null);
    draftView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
