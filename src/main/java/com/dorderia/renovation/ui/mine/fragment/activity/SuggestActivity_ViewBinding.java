/*
 * Binds SuggestActivity's edit text, title and submit view, and routes clicks on the submit view
 * and the back row to target.onClick through debouncing listeners. unbind clears those fields and
 * listeners once and throws if it is called again.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View commitView;

  private View backView;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    target.suggest_et = Utils.findRequiredViewAsType(source, R.id.suggest_et, "field 'suggest_et'", EditText.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click source. It is looked up as a plain view for the
    // listener and then cast to TextView for commit_tv, so a view that is not a TextView at that
    // id fails the cast.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'commit_tv' and method 'onClick'");
    target.commit_tv = Utils.castView(view, R.id.right_tv, "field 'commit_tv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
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
    SuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggest_et = null;
    target.title_tv = null;
    target.commit_tv = null;

    // Only the two clickable views are kept in fields, because the edit text and title have no
    // listener to remove.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
