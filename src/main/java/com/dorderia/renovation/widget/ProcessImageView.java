/*
 * Draws a progress overlay on top of the image: a translucent dark band covering the top part and
 * a white percentage label in the centre. As progress rises, the band's bottom edge moves up. The
 * overlay is drawn only while processEnabled is set, either from the first attribute of the
 * ImageViewProcess styleable or through setProcessEnable. setProgress stores the value and
 * schedules the redraw that onDraw paints from.
 */
package com.dorderia.renovation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorderia.renovation.R;

public class ProcessImageView extends ImageView {
    Context context = null;
    int progress = 0;
    private Paint paint;
    private boolean processEnabled;

    /**
     * This constructor creates the paint and leaves processEnabled false.
     */
    public ProcessImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewProcess, defStyle, 0);
        processEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (processEnabled) {
            // At 100 the band and the label are both skipped, leaving only the plain image.
            if (progress == 100) {
                canvas.drawText("", 0, 0, paint);
                return;
            }
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#70000000"));
            // Example: a height of 200 and progress 25 give a bottom edge of 200 - 200*25/100 =
            // 150, so the top three quarters stay dark.
            canvas.drawRect(0, 0, getWidth(),
                    getHeight() - (getHeight() * progress / 100), paint);
            paint.setTextSize(30);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStrokeWidth(2);

            Rect rect = new Rect();
            String percent = "100%";
            // The label is centred on the width of "100%", not of the actual text, so its left
            // edge stays put as the digit count changes.
            paint.getTextBounds(percent, 0, percent.length(), rect);
            canvas.drawText(progress + "%", (getWidth() / 2 - rect.width() / 2), getHeight() / 2, paint);
        }

    }

    public void setProcessEnable(boolean enable) {
        this.processEnabled = enable;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate can be called from a non-UI thread, unlike invalidate.
        postInvalidate();
    }

}
