// Stand-in for MPAndroidChart (not served): an axis: its range (fixed by the caller or taken from
// the data), label count and step, label formatter, grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.LTGRAY;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mCustomMin;
    protected boolean mCustomMax;
    protected float mSpaceMin;
    protected float mSpaceMax;
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    /**
     * Ignored: this stub has no limit lines, which the library can draw behind or over the data.
     */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    /**
     * The force flag is ignored; in the library, forcing makes the axis show exactly this many
     * evenly spaced labels.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() {
        mCustomMax = false;
    }

    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    /** Sets the range from the data's minimum and maximum, keeping a minimum or maximum the caller fixed. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
