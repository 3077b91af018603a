// Stand-in for PickerView's com.bigkoo.pickerview.lib.WheelView (not served): one wheel of items,
// built on Android's NumberPicker.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnSmoothSelectListener;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows the given texts, keeping the current index where it still exists. */
    public void setItems(String[] items) {
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        if (items.length > 0) {
            setDisplayedValues(items);
        }
        setValue(Math.min(Math.max(current, 0), getMaxValue()));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(WheelAdapter adapter) {
        // Items here become String.valueOf of each adapter item, even for an IPickerViewData,
        // whose getPickerViewText the library's wheel shows instead.
        String[] items = new String[Math.max(0, adapter.getItemsCount())];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setItems(items);
    }

    public void setCurrentItem(int index) {
        setValue(Math.min(Math.max(index, getMinValue()), getMaxValue()));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size * getResources().getDisplayMetrics().density);
    }

    public void setSmoothSelectListener(final OnSmoothSelectListener listener) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listener != null) {
                    listener.refreshSmoothSelectItem();
                }
            }
        });
    }
}
