// Stand-in for the OnSmoothSelectListener of the app's modified PickerView copy (not served):
// told when a wheel has come to rest on an item.
package com.bigkoo.pickerview.listener;

public interface OnSmoothSelectListener {
    void refreshSmoothSelectItem();
}
