// Stand-in for MPAndroidChart (not served): the base of line and bar charts: an x axis, left and
// right y axes, their ranges taken from the data (or fixed by the caller), grid lines and labels,
// and the mapping from values to pixels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * These flags, down to mDrawGridBackground, are only stored and read nowhere here. The chart
     * does not drag, zoom, highlight on drag or rescale on scroll, and draws no border or grid
     * background, while the library acts on each flag.
     */
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mHighlightPerDrag = true;
    private boolean mAutoScaleMinMax;
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The whole x range is always shown, so centring on a value only redraws. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the range of all data sets here; the library gives each axis only the
        // range of the data sets bound to it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    protected YAxis axis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public float pixelX(float x) {
        RectF c = getContentRect();
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return c.left + (range == 0 ? 0.5f : (x - mXAxis.mAxisMinimum) / range) * c.width();
    }

    public float pixelY(float y, YAxis.AxisDependency dependency) {
        YAxis a = axis(dependency);
        RectF c = getContentRect();
        float range = a.mAxisMaximum - a.mAxisMinimum;
        return c.bottom - (range == 0 ? 0f : (y - a.mAxisMinimum) / range) * c.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float label = 12 * getResources().getDisplayMetrics().density;
        computeContentRect(mAxisLeft.isEnabled() ? label * 3 : label, label, mAxisRight.isEnabled() ? label * 3 : label,
                mXAxis.isEnabled() ? label * 2 : label);
        RectF c = getContentRect();
        mPaint.setTextSize(label * 0.8f);
        mPaint.setStrokeWidth(1);
        if (mXAxis.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(mXAxis.getGranularity(), 1e-6f);
            for (float x = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step; x <= mXAxis.mAxisMaximum; x += step) {
                float px = pixelX(x);
                drawGridLine(canvas, mXAxis, px, c.top, px, c.bottom);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(mXAxis.getFormattedLabel(x), px, c.bottom + label, mPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, c.left - 2, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, c.right + 2, Paint.Align.LEFT);
        drawData(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis a, float textX, Paint.Align align) {
        if (!a.isEnabled()) {
            return;
        }
        RectF c = getContentRect();
        int count = Math.max(a.getLabelCount(), 2);
        mPaint.setTextAlign(align);
        for (int i = 0; i < count; i++) {
            float v = a.mAxisMinimum + (a.mAxisMaximum - a.mAxisMinimum) * i / (count - 1);
            float py = pixelY(v, a.getAxisDependency());
            drawGridLine(canvas, a, c.left, py, c.right, py);
            if (a.isDrawLabelsEnabled()) {
                mPaint.setColor(a.getTextColor());
                canvas.drawText(a.getFormattedLabel(v), textX, py, mPaint);
            }
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase a, float x1, float y1, float x2, float y2) {
        if (a.isDrawGridLinesEnabled()) {
            mPaint.setColor(a.getGridColor());
            canvas.drawLine(x1, y1, x2, y2, mPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = pixelX(e.getX());
                float py = pixelY(e.getY(), set.getAxisDependency());
                float d = Math.abs(px - x) * 1000 + Math.abs(py - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDraw(px, py);
                }
            }
        }
        return best;
    }
}
