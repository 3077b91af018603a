/*
 * Binds four views of SearchProjectActivity and routes clicks on the clear icon and the back image
 * to its single onClick(View), which dispatches by view id. The clear icon is looked up once and
 * serves both as a field and as a click source. unbind nulls the fields and detaches both
 * listeners; it throws if the binding was already cleared.
 */
package com.dorderia.renovation.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class SearchProjectActivity_ViewBinding implements Unbinder {
  private SearchProjectActivity target;

  /**
   * Kept, like backView, only so unbind can remove the click listener.
   */
  private View clearView;
  private View backView;

  @UiThread
  public SearchProjectActivity_ViewBinding(SearchProjectActivity target) {
    // The decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProjectActivity_ViewBinding(final SearchProjectActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditText'", EditText.class);
    // A single lookup serves both the field and the listener; castView throws with the given
    // description if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.clear_message_search, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear_message_search, "field 'mClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so onClick can switch on its id.
        target.onClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mListView'", ListView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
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
    SearchProjectActivity target = this.target;
    // The null target marks a binding that was already cleared, so a repeated unbind fails here
    // instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mClear = null;
    target.mListView = null;
    target.mHintText = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
