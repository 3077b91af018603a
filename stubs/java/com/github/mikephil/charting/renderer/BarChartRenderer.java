// Stand-in for MPAndroidChart (not served): draws a bar chart's bars and their value texts.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {

    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Bars and value texts are drawn in one pass in this stub and mAnimator is never read, so bars
     * do not grow. MPAndroidChart draws values in a later drawValues pass and scales bar heights
     * by the animator's phase.
     */
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        float density = mChart.getResources().getDisplayMetrics().density;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = mChart.getBarBounds(e);
                mPaint.setColor(set.getColor(i));
                c.drawRect(r, mPaint);
                if (set.isDrawValuesEnabled()) {
                    IValueFormatter f = set.getValueFormatter();
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(set.getValueTextSize() * density);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(f != null ? f.getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY()),
                            r.centerX(), r.top - 4 * density, mPaint);
                }
            }
        }
    }
}
