/*
 * Chart value formatter that puts the Chinese label 占比 in front of the text the library's
 * PercentFormatter produces, both for axis labels and for labels drawn on data entries.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyPercentFormatter extends PercentFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        return "占比" + super.getFormattedValue(value, axisBase);
    }

    /**
     * Entry labels get the same prefix, so axis labels and value labels read alike.
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return "占比" + super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
    }
}
