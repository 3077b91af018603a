// Stand-in for MPAndroidChart (not served): a bar chart, its bars drawn by its renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {

    private BarChartRenderer mRenderer;

    public BarChart(Context context) {
        super(context);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected void calcMinMax() {
        // Bars are always fitted here by widening the x range by half a bar width on each side;
        // the library does this only after setFitBars(true).
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
    }

    /** The pixel rectangle of the bar drawn for the entry. */
    public RectF getBarBounds(BarEntry e) {
        float half = mData.getBarWidth() / 2f;
        return new RectF(pixelX(e.getX() - half), pixelY(Math.max(e.getY(), 0f), YAxis.AxisDependency.LEFT),
                pixelX(e.getX() + half), pixelY(Math.min(e.getY(), 0f), YAxis.AxisDependency.LEFT));
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderer.drawData(canvas);
    }
}
