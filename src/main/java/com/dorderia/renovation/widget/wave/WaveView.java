/*
 * Draws a round tank filled up to waterLevelRatio, with a wavy water line clipped to the circle
 * and a border drawn on top. The wave is a chain of quadratic curves, one crest and one trough per
 * wavelength, shifted sideways by waveShiftRatio. Both setters invalidate the view, so onDraw runs
 * again.
 */
package com.dorderia.renovation.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波: 水位为比例(0~1), 波浪的平移由 WaveHelper 驱动
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path circlePath = new Path();
    /** 水位, 0 为空, 1 为满 */
    private float waterLevelRatio = 0.5f;
    /** 波浪水平平移, 0~1 个波长 */
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#8840A0E0"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#FF40A0E0"));
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        // Clamps the level to 0..1, so 1.5 becomes full and -0.2 becomes empty.
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    /** WaveHelper 的动画属性 "waveShiftRatio" */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The radius leaves room for the border stroke. A view too small for that draws nothing.
        float radius = Math.min(width, height) / 2f - borderPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        circlePath.reset();
        circlePath.addCircle(cx, cy, radius, Path.Direction.CW);

        float waveLength = radius * 2;
        float amplitude = radius * 0.08f;
        // Water line in pixels: ratio 0 puts it at the bottom of the circle and ratio 1 at the
        // top. For example, radius 100, cy 100 and ratio 0.5 gives 100.
        float waterY = cy + radius - 2 * radius * waterLevelRatio;
        // The wave starts one wavelength left of the circle and moves right by the shift times one
        // wavelength. Shifts 0 and 1 therefore draw the same picture, and the repeating animation
        // loops without a jump.
        float startX = cx - radius - waveLength + waveShiftRatio * waveLength;
        wavePath.reset();
        wavePath.moveTo(startX, waterY);
        // Each pass adds one crest and one trough, covering one wavelength. Passes continue until
        // the wave is past the circle's right edge, so the line spans the circle at every shift.
        for (float x = startX; x < cx + radius + waveLength; x += waveLength) {
            wavePath.rQuadTo(waveLength / 4, -amplitude, waveLength / 2, 0);
            wavePath.rQuadTo(waveLength / 4, amplitude, waveLength / 2, 0);
        }
        // Closes the shape down to the bottom of the circle, so the whole area under the water
        // line is filled.
        wavePath.lineTo(cx + radius + waveLength, cy + radius);
        wavePath.lineTo(startX, cy + radius);
        wavePath.close();

        canvas.save();
        // The clip keeps the fill inside the circle. save and restore remove the clip again before
        // the border is drawn.
        canvas.clipPath(circlePath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
