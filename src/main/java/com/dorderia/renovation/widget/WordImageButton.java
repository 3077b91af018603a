package com.dorderia.renovation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/** An ImageButton whose art the tree lacks: draws its word over the placeholder, as WordImageView. */
public class WordImageButton extends AppCompatImageButton {

    private final Paint paint = WordImageView.wordPaint();

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WordImageView.drawWord(this, canvas, paint);
    }
}
