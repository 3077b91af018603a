// Stand-in for MPAndroidChart (not served): the base chart view. It keeps the data, description,
// legend, marker and listener it is given (all readable back), draws the data plainly, and on a
// tap picks the nearest value, shows the marker there and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    protected final float[] mExtraOffsets = new float[4];
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected Highlight mHighlight;
    private Entry mHighlightedEntry;

    public Chart(Context context) {
        this(context, null, 0);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightedEntry = null;
        if (data != null) {
            calcMinMax();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    protected abstract void calcMinMax();

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Stored as given here; the library clamps the coefficient to the range from 0 to just under
     * 1.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /**
     * In this stub the duration and easing are ignored by all three animate methods: nothing
     * animates and the chart only redraws, while the library animates the data in over the given
     * time.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    /** The content area: the view less its padding, the extra offsets and the room axes need. */
    protected void computeContentRect(float left, float top, float right, float bottom) {
        getContentRect().set(getPaddingLeft() + mExtraOffsets[0] * mDensity + left,
                getPaddingTop() + mExtraOffsets[1] * mDensity + top,
                getWidth() - getPaddingRight() - mExtraOffsets[2] * mDensity - right,
                getHeight() - getPaddingBottom() - mExtraOffsets[3] * mDensity - bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText().length() > 0) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(10 * mDensity);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - 4 * mDensity,
                    getHeight() - getPaddingBottom() - 4 * mDensity, mPaint);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
        if (mMarker != null && mHighlight != null && mHighlightedEntry != null) {
            mMarker.refreshContent(mHighlightedEntry, mHighlight);
            mMarker.draw(canvas, mHighlight.getXPx(), mHighlight.getYPx());
        }
    }

    /**
     * Always a single left-to-right row of circles along the bottom-left edge; the library places
     * and shapes the legend by its form, alignments and orientation.
     */
    private void drawLegend(Canvas canvas) {
        float x = getPaddingLeft() + 4 * mDensity;
        float size = mLegend.getFormSize() * mDensity;
        mPaint.setTextSize(10 * mDensity);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float y = getHeight() - getPaddingBottom() - 4 * mDensity;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            mPaint.setColor(set.getColor(0));
            canvas.drawCircle(x + size / 2, y - size / 2, size / 2, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x + size * 1.5f, y, mPaint);
            x += size * 2 + mPaint.measureText(label);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** The highlight for a tap at the pixel, or null when nothing is there. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight stands for: the one at its x in its data set. */
    protected Entry entryFor(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    /** Marks the value (and shows the marker there) as a tap would, telling the listener. */
    public void highlightValue(Highlight h) {
        mHighlight = h;
        mHighlightedEntry = h == null || mData == null ? null : entryFor(h);
        if (mSelectionListener != null) {
            if (mHighlightedEntry != null) {
                mSelectionListener.onValueSelected(mHighlightedEntry, h);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Only a lifted finger is handled, as a tap; there is no drag, pinch zoom or fling, which
        // the library's touch listeners provide for bar and line charts.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValue(h != null && h.equals(mHighlight) ? null : h);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
