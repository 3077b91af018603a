/*
 * Connects a CompanionFragment to its inflated layout: the constructor looks up four required
 * views by id in the source view and stores them in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package com.dorderia.renovation.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class CompanionFragment_ViewBinding implements Unbinder {
  private CompanionFragment target;

  @UiThread
  public CompanionFragment_ViewBinding(CompanionFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.m_asb = Utils.findRequiredViewAsType(source, R.id.alphabetscrollbar, "field 'm_asb'", AlphabetScrollBar.class);
    target.m_letterNotice = Utils.findRequiredViewAsType(source, R.id.pb_letter_notice, "field 'm_letterNotice'", TextView.class);
    target.m_contactslist = Utils.findRequiredViewAsType(source, R.id.pb_listvew, "field 'm_contactslist'", ContactsListView.class);
    target.m_listEmptyText = Utils.findRequiredViewAsType(source, R.id.pb_nocontacts_notice, "field 'm_listEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanionFragment target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_asb = null;
    target.m_letterNotice = null;
    target.m_contactslist = null;
    target.m_listEmptyText = null;
  }
}
