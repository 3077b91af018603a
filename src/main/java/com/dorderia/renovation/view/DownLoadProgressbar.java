/*
 * Draws a download bar with three parts: a rounded track, a rounded fill sized by currentValue
 * over maxValue, and the whole-number percentage centred above the track. setMaxValue and
 * setCurrentValue only store the value and invalidate. Every size and position is therefore
 * recomputed in onDraw from the view's current size and padding.
 */
package com.dorderia.renovation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条: 圆角底条上画出已下载的比例和百分比
 */
public class DownLoadProgressbar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Defaults to 100, so current values can be given as percentages without calling setMaxValue.
     */
    private long maxValue = 100;
    private long currentValue;

    public DownLoadProgressbar(Context context) {
        this(context, null);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, converted with the font scale so the text follows the user's font size
        // setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is 12dp tall, but never more than half the view height, and is centred
        // vertically.
        float barHeight = Math.min(getHeight() / 2f, 12 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - barHeight) / 2f;
        float radius = barHeight / 2f;
        rect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // A max of zero or less gives 0 instead of dividing by zero, and values past max are
        // capped at 1. For example, 30 of 120 gives 0.25.
        float fraction = maxValue <= 0 ? 0 : Math.min(1f, (float) currentValue / maxValue);
        // The same rect is reused. Only its right edge moves, so the fill starts at the left
        // padding and covers that fraction of the track width.
        rect.right = rect.left + (rect.width() * fraction);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        // Truncated, not rounded, so 0.999 shows as 99%.
        String percent = (int) (fraction * 100) + "%";
        // The baseline sits at the track top minus the descent, so the lowest part of the text
        // ends exactly at the track's top edge.
        canvas.drawText(percent, getWidth() / 2f, top - textPaint.descent(), textPaint);
    }
}
