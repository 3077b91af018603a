/*
 * Connects ReturnNoteActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each required view by id and assigns it to the matching field.
 * For the four clickable views it attaches a DebouncingOnClickListener that forwards to
 * target.onClick. Those views are kept in fields so that unbind can detach their listeners and
 * null the references it set.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class ReturnNoteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call detect this and throw.
   */
  private ReturnNoteActivity target;

  private View rightTvView;
  private View plusNumView;
  private View minusNumView;
  private View backRlView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public ReturnNoteActivity_ViewBinding(ReturnNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnNoteActivity_ViewBinding(final ReturnNoteActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent from the root, naming the field in the
    // message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Debouncing drops further clicks until the main thread runs the re-enable it posts, so a
    // quick double tap on submit triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_num, "field 'mPlusNum' and method 'onClick'");
    target.mPlusNum = Utils.castView(view, R.id.plus_num, "field 'mPlusNum'", ImageView.class);
    plusNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_num, "field 'mMinusNum' and method 'onClick'");
    target.mMinusNum = Utils.castView(view, R.id.minus_num, "field 'mMinusNum'", ImageView.class);
    minusNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNumEdt = Utils.findRequiredViewAsType(source, R.id.num_edt, "field 'mNumEdt'", EditText.class);
    // back_rl has no field; only its view is kept so that its listener can be removed.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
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
    // Clearing target first makes a repeated unbind fail fast instead of touching views that were
    // already released.
    ReturnNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRemark = null;
    target.pic_gv = null;
    target.mRightTv = null;
    target.mPlusNum = null;
    target.mMinusNum = null;
    target.mNumEdt = null;

    // Detaching the listeners stops the views from holding handlers that point back at the
    // activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    plusNumView.setOnClickListener(null);
    plusNumView = null;
    minusNumView.setOnClickListener(null);
    minusNumView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
