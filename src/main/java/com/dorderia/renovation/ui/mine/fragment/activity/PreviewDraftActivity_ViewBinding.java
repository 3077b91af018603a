/*
 * Binds a PreviewDraftActivity's seven view fields to views found by id under a root view and
 * routes clicks on back_rl to the activity's onClick. unbind nulls those fields and removes the
 * listener, and it may run only once.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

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

public class PreviewDraftActivity_ViewBinding implements Unbinder {
  private PreviewDraftActivity target;

  private View backRlView;

  @UiThread
  public PreviewDraftActivity_ViewBinding(PreviewDraftActivity target) {
    // Lookups start from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewDraftActivity_ViewBinding(final PreviewDraftActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type. The
    // field textViewTitle is bound to the id title_tv, so the field name and the id differ.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'textViewTitle'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", ItemsGridView.class);
    // back_rl is kept only so unbind can remove its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewDraftActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.name_tv = null;
    target.date_tv = null;
    target.content_tv = null;
    target.tv_location = null;
    target.head_iv = null;
    target.image_content = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
