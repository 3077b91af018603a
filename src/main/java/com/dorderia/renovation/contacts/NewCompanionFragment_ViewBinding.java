/*
 * Finds the four views that the contact list needs in the inflated layout and stores them in the
 * matching fields of a NewCompanionFragment. unbind later sets those same fields back to null. The
 * constructor has to run on the UI thread before setupViews uses these views.
 */
package com.dorderia.renovation.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewCompanionFragment_ViewBinding implements Unbinder {
  private NewCompanionFragment target;

  @UiThread
  public NewCompanionFragment_ViewBinding(NewCompanionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout mismatch shows up at bind time.
    target.m_asb = Utils.findRequiredViewAsType(source, R.id.alphabetscrollbar, "field 'm_asb'", AlphabetScrollBar.class);
    target.m_letterNotice = Utils.findRequiredViewAsType(source, R.id.pb_letter_notice, "field 'm_letterNotice'", TextView.class);
    target.m_contactslist = Utils.findRequiredViewAsType(source, R.id.pb_listvew, "field 'm_contactslist'", ContactsListView.class);
    target.m_listEmptyText = Utils.findRequiredViewAsType(source, R.id.pb_nocontacts_notice, "field 'm_listEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCompanionFragment target = this.target;
    // Nulling the target means unbind works only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_asb = null;
    target.m_letterNotice = null;
    target.m_contactslist = null;
    target.m_listEmptyText = null;
  }
}
