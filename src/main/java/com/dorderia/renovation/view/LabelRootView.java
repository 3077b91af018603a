/*
 * A FrameLayout that draws a diagonal band across its top-right corner, with the label text
 * rotated to run along the band. The band is drawn in dispatchDraw after the children, so it lies
 * on top of them. When the text is null or empty, nothing extra is drawn. setLabelText triggers a
 * redraw.
 */
package com.dorderia.renovation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 右上角带斜角标签的容器 (如客户来源)
 */
public class LabelRootView extends FrameLayout {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String labelText;

    public LabelRootView(Context context) {
        this(context, null);
    }

    public LabelRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelPaint.setColor(Color.parseColor("#FF8F00"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The band lies between two diagonals, cut 56dp and 32dp in from the corner along both the
        // top and right edges.
        float outer = 56 * density;
        float inner = 32 * density;
        int w = getWidth();
        // a band across the top-right corner, between two diagonals
        path.reset();
        path.moveTo(w - outer, 0);
        path.lineTo(w - inner, 0);
        path.lineTo(w, inner);
        path.lineTo(w, outer);
        path.close();
        canvas.drawPath(path, labelPaint);
        canvas.save();
        // The middle of the band's centre line lies (outer + inner) / 4 in from both edges. With
        // 56dp and 32dp that is 22dp from the top and from the right.
        float center = (outer + inner) / 2f / 2f;
        canvas.translate(w - center, center);
        // Rotated 45 degrees clockwise, so the text runs parallel to the band.
        canvas.rotate(45);
        // Moving the baseline by half of ascent plus descent centres the text vertically on the
        // translated point. ascent is negative, so the shift is downward.
        canvas.drawText(labelText, 0, -(textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        canvas.restore();
    }
}
