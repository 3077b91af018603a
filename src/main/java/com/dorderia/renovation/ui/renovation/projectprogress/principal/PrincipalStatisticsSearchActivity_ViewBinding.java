/*
 * Connects the search screen's fields to its layout views and routes the cancel view's clicks to
 * the activity's onClick. The constructor looks each view up by id and fails if a required one is
 * missing or of the wrong type; unbind later clears those fields and the click listener. unbind
 * may be called once, and a second call throws IllegalStateException.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class PrincipalStatisticsSearchActivity_ViewBinding implements Unbinder {
  private PrincipalStatisticsSearchActivity target;

  private View cancelView;

  @UiThread
  public PrincipalStatisticsSearchActivity_ViewBinding(PrincipalStatisticsSearchActivity target) {
    // With no source view given, lookups start at the window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrincipalStatisticsSearchActivity_ViewBinding(final PrincipalStatisticsSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // The string argument names the field in the error raised when the view is absent.
    target.etPrincipalSearch = Utils.findRequiredViewAsType(source, R.id.et_principal_search, "field 'etPrincipalSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps on cancel calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrincipalStatisticsSearchActivity target = this.target;
    // target is cleared below, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrincipalSearch = null;
    target.lvSearch = null;

    // The listener holds a reference to the activity, so removing it lets the activity be
    // released.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
