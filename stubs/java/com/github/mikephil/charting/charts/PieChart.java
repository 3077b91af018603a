// Stand-in for MPAndroidChart (not served): a pie chart: a slice per entry in the data set's
// colours, from the rotation angle clockwise, with an optional hole, entry labels and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /**
     * Stored only: this stub draws no centre text, while the library draws the chart's centre text
     * in the hole when this is on.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Stored only: this stub has no touch rotation, while the library lets the user spin the pie
     * by dragging when this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    @Override
    protected void calcMinMax() {
    }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getValue();
        }
        return sum;
    }

    private RectF circle() {
        computeContentRect(0, 0, 0, 0);
        RectF c = getContentRect();
        float r = Math.min(c.width(), c.height()) / 2f;
        return new RectF(c.centerX() - r, c.centerY() - r, c.centerX() + r, c.centerY() + r);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = total(set);
        if (sum <= 0f) {
            return;
        }
        RectF oval = circle();
        float r = oval.width() / 2f;
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f;
            mPaint.setColor(set.getColor(i));
            // The slice space is taken off each sweep as degrees here, whereas the library treats
            // it as a gap in dp between slices.
            canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace()), true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(oval.centerX(), oval.centerY(), r * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), r * mHoleRadius / 100f, mPaint);
        }
        angle = mRotationAngle;
        mPaint.setTextAlign(Paint.Align.CENTER);
        float inner = mDrawHole ? mHoleRadius / 100f : 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float labelR = r * (1f + inner) / 2f;
            float x = oval.centerX() + (float) Math.cos(mid) * labelR;
            float y = oval.centerY() + (float) Math.sin(mid) * labelR;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? e.getValue() / sum * 100f : e.getValue();
                IValueFormatter f = set.getValueFormatter();
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(set.getValueTextSize() * mDensity);
                canvas.drawText(f != null ? f.getFormattedValue(value, e, 0, mViewPortHandler) : String.valueOf(value), x, y, mPaint);
                y += set.getValueTextSize() * mDensity;
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(mEntryLabelTextSize * mDensity);
                canvas.drawText(e.getLabel(), x, y, mPaint);
            }
            angle += sweep;
        }
    }

    @Override
    protected Entry entryFor(Highlight h) {
        int i = (int) h.getX();
        PieDataSet set = mData.getDataSet();
        return i >= 0 && i < set.getEntryCount() ? set.getEntryForIndex(i) : null;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float sum = total(set);
        RectF oval = circle();
        float dx = x - oval.centerX();
        float dy = y - oval.centerY();
        if (sum <= 0f || Math.hypot(dx, dy) > oval.width() / 2f) {
            return null;
        }
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float offset = ((touch - mRotationAngle) % 360f + 360f) % 360f;
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            angle += e.getValue() / sum * 360f;
            if (offset <= angle) {
                Highlight h = new Highlight(i, e.getValue(), 0);
                h.setDraw(x, y);
                return h;
            }
        }
        return null;
    }
}
