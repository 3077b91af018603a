// Stand-in for PickerView's com.bigkoo.pickerview.model.IPickerViewData (not served): an option
// that gives the text the picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
