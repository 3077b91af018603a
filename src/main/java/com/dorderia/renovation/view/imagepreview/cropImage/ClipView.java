/*
 * Draws a square crop frame over an image. On each draw it places a square 80% of the view width
 * wide, centred horizontally and centred vertically in the area below the top bar. Everything
 * outside the square except the top bar is masked, and the square is outlined. The frame's
 * position and size exist only after a draw, so callers read the getters once the draw-complete
 * listener fires. setCustomTopBarHeight does not invalidate, so it must be called before the draw
 * that should use it.
 */
package com.dorderia.renovation.view.imagepreview.cropImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪框: 在标题栏以下的区域中间画出正方形框, 框外用半透明黑色遮住。
 * 框的位置在第一次绘制后才确定, 此后回调 OnDrawListenerComplete。
 */
public class ClipView extends View {

    /** 框与左右边的距离占宽度的比例 */
    private static final float HORIZONTAL_MARGIN_RATIO = 0.1f;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height in pixels left unmasked at the top. It is 0 unless set.
     */
    private int customTopBarHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private OnDrawListenerComplete onDrawListenerComplete;

    public ClipView(Context context) {
        super(context);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // With 10% margins on each side, the square is 80% of the width. For example, a 1000 by
        // 1800 view with a 200 pixel top bar gets an 800 pixel square at left 100 and top 200 +
        // (1800 - 200 - 800) / 2 = 600.
        clipWidth = (int) (width * (1 - 2 * HORIZONTAL_MARGIN_RATIO));
        clipHeight = clipWidth;
        clipLeftMargin = (width - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (height - customTopBarHeight - clipHeight) / 2;

        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        // the mask leaves the title bar and the frame clear
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        // The left and right strips span only the frame's height, so the four rectangles meet
        // without overlapping.
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        // The stroke is centred on the frame edge, so half its width falls over the mask.
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);

        // Called on every draw, so a listener that needs only one notification can call
        // removeOnDrawCompleteListener.
        if (onDrawListenerComplete != null) {
            onDrawListenerComplete.onDrawCompelete();
        }
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    /**
     * Only one listener is held, and adding another replaces it.
     */
    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        onDrawListenerComplete = listener;
    }

    public void removeOnDrawCompleteListener() {
        onDrawListenerComplete = null;
    }

    public interface OnDrawListenerComplete {
        void onDrawCompelete();
    }
}
