/*
 * Holds a fixed array of items and a set of checked positions for TagFlowLayout. TagFlowLayout
 * registers itself as the single change listener and rebuilds every tag whenever notifyDataChanged
 * runs.
 */
package com.dorderia.renovation.widget.FlowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * TagFlowLayout 的数据: 每项由 getView 生成标签; setSelectedList 设置选中项
 */
public abstract class TagAdapter<T> {

    private final T[] datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null array gives zero tags.
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Replaces the previous selection completely, without checking positions against the range.
     * Duplicate positions collapse in the set. The call ends by rebuilding all tags.
     */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set itself. TagFlowLayout.select changes it directly, without sending a
     * change notification.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
