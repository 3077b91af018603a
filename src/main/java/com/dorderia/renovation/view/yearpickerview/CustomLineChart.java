/*
 * Line chart whose min/max step recomputes only the X axis from the data's X range.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class CustomLineChart extends LineChart {

    public CustomLineChart(Context context) {
        this(context, null);
    }

    /**
     * attrs is passed on; every path ends in the three-argument constructor.
     */
    public CustomLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
        // Super is not called, so this step leaves the Y axis ranges alone. mData must be non-null
        // here.
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }
}
