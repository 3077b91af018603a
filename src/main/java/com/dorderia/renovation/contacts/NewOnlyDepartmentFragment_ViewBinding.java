/*
 * Binds the fragment's four view fields to views found by id in the source view, failing at bind
 * time when one is missing or of the wrong type. unbind sets all four back to null, and a second
 * call throws IllegalStateException.
 */
package com.dorderia.renovation.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class NewOnlyDepartmentFragment_ViewBinding implements Unbinder {
  private NewOnlyDepartmentFragment target;

  @UiThread
  public NewOnlyDepartmentFragment_ViewBinding(NewOnlyDepartmentFragment target, View source) {
    this.target = target;

    target.m_asb = Utils.findRequiredViewAsType(source, R.id.alphabetscrollbar, "field 'm_asb'", AlphabetScrollBar.class);
    target.m_letterNotice = Utils.findRequiredViewAsType(source, R.id.pb_letter_notice, "field 'm_letterNotice'", TextView.class);
    target.m_contactslist = Utils.findRequiredViewAsType(source, R.id.pb_listvew, "field 'm_contactslist'", ContactsListView.class);
    target.m_listEmptyText = Utils.findRequiredViewAsType(source, R.id.pb_nocontacts_notice, "field 'm_listEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOnlyDepartmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.m_asb = null;
    target.m_letterNotice = null;
    target.m_contactslist = null;
    target.m_listEmptyText = null;
  }
}
