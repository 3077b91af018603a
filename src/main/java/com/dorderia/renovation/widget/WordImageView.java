package com.dorderia.renovation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An image button whose art the tree lacks: over its placeholder it draws its word, the content
 * description (返回, 添加, 搜索, ...), so a user can tell what a tap does. It stays the ImageView
 * that the code binds, shows, hides and gives images. WordImageButton does the same for an
 * ImageButton. When the art comes, the tag goes back to ImageView.
 */
public class WordImageView extends AppCompatImageView {

    private final Paint paint = wordPaint();

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, canvas, paint);
    }

    static Paint wordPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF212121);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** Centres the word on the view's content box, 12sp or smaller if the box is narrower. */
    static void drawWord(View view, Canvas canvas, Paint paint) {
        CharSequence word = view.getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        String text = word.toString();
        float left = view.getPaddingLeft();
        float right = view.getWidth() - view.getPaddingRight();
        if (right - left < 1) {
            left = 0;
            right = view.getWidth();
        }
        paint.setTextSize(12 * view.getResources().getDisplayMetrics().scaledDensity);
        float width = paint.measureText(text);
        if (width > right - left && width > 0) {
            paint.setTextSize(paint.getTextSize() * (right - left) / width);
        }
        float top = view.getPaddingTop();
        float bottom = view.getHeight() - view.getPaddingBottom();
        float y = (top + bottom) / 2 - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(text, (left + right) / 2, y, paint);
    }
}
