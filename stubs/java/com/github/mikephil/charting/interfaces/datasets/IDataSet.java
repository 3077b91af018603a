// Stand-in for MPAndroidChart (not served): what a chart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * This declares only part of MPAndroidChart's IDataSet, which has many more methods.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();

    int getHighLightColor();

    IValueFormatter getValueFormatter();

    float getValueTextSize();

    int getValueTextColor();

    void setValueFormatter(IValueFormatter formatter);

    void setValueTextSize(float size);

    void setValueTextColor(int color);

    void setDrawValues(boolean enabled);
}
