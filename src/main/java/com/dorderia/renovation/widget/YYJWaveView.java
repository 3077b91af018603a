/*
 * A WaveView that shows a percentage as its water level and writes the percentage in the centre.
 * waveHelper runs the wave motion only while the view is attached to a window. The text is drawn
 * after super.onDraw, so it appears on top of the water.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.wave.WaveHelper;
import com.dorderia.renovation.widget.wave.WaveView;

/**
 * 带百分比文字的水波图: 水位即百分比, 显示在窗口中时波浪一直移动
 */
public class YYJWaveView extends WaveView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WaveHelper waveHelper;
    private float waterProgress;

    public YYJWaveView(Context context) {
        this(context, null);
    }

    public YYJWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#FF424242"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        waveHelper = new WaveHelper(this);
        // The view starts empty.
        setWaterLevelRatio(0);
    }

    /**
     * @param waterProgress 百分比, 0~100
     */
    public void setWaterProgress(float waterProgress) {
        this.waterProgress = waterProgress;
        // The percentage becomes a ratio; for example, 45 gives 0.45. Values outside 0~100 pass
        // through unchanged.
        setWaterLevelRatio(waterProgress / 100f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wave starts moving when the view is attached to a window.
        waveHelper.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detach stops the animation from running on after the view is gone.
        waveHelper.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline is offset by half of ascent plus descent so the text is centred vertically.
        float y = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(Utils.getTwoDecimals(waterProgress) + "%", getWidth() / 2f, y, textPaint);
    }
}
