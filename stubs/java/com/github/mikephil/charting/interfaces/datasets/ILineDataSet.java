// Stand-in for MPAndroidChart (not served): a data set drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    int getCircleColorHole();

    boolean isDrawFilledEnabled();

    int getFillColor();
}
