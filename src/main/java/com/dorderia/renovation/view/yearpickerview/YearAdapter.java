/*
 * Wheel adapter that shows each year of an inclusive integer range as the number followed by 年,
 * and maps such a label back to its index.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.text.TextUtils;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class YearAdapter implements WheelAdapter<String> {

    /**
     * 默认最大值
     */
    public static final int DEFAULT_MAX_VALUE = 9;
    /**
     * 最小值
     */
    private int minValue;
    /**
     * 最大值
     */
    private int maxValue;

    /**
     * Default constructor
     */
    public YearAdapter() {
        // The default range 0..9 gives ten items.
        this(0, DEFAULT_MAX_VALUE);
    }

    public YearAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // With minValue 2020, index 3 gives "2023年"; an index out of range gives an empty
            // string.
            return (minValue + index) + "年";
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 2020..2022 counts 3 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(String o) {
        String item = "";
        // If the label is empty or has no 年, item stays empty and parseInt throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(o) && o.contains("年")) {
            item = o.replace("年", "");
        }

        int value = Integer.parseInt(item);

        // There is no range check: "2019年" with minValue 2020 returns -1.
        return value - minValue;
    }
}
