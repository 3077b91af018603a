// Stand-in for PickerView's com.bigkoo.pickerview.adapter.WheelAdapter (not served): the items a
// WheelView shows.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
