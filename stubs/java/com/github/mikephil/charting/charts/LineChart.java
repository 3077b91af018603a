// Stand-in for MPAndroidChart (not served): a line chart: each data set as a line through its
// points, with its point circles, optional fill and value texts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = pixelX(e.getX());
                float py = pixelY(e.getY(), set.getAxisDependency());
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float bottom = getContentRect().bottom;
                fill.lineTo(pixelX(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
                fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // Fill alpha is fixed at 85 here; the library takes the data set's fill alpha and
                // fills down to its fill formatter's line, not always the content bottom.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1);
            // Circles and their holes are always drawn here, with the hole at half the radius; the
            // library honours the set's draw-circles and draw-circle-hole flags and its hole
            // radius.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = pixelX(e.getX());
                float py = pixelY(e.getY(), set.getAxisDependency());
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * mDensity, mPaint);
                mPaint.setColor(set.getCircleColorHole());
                canvas.drawCircle(px, py, set.getCircleRadius() * mDensity / 2, mPaint);
                if (set.isDrawValuesEnabled()) {
                    IValueFormatter f = set.getValueFormatter();
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(set.getValueTextSize() * mDensity);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(f != null ? f.getFormattedValue(e.getY(), e, s, mViewPortHandler)
                            : String.valueOf(e.getY()), px, py - 6 * mDensity, mPaint);
                }
            }
        }
    }
}
