/*
 * Draws a red circle with text at centerX and centerY. The caller sets the text and the start and
 * end points, adds the view to a parent, then calls startBeizerAnimation. The animator moves the
 * centre along a quadratic Bezier curve over 500ms and redraws on each frame. When the animation
 * ends, the view removes itself from its parent. setStartPosition must come before the first draw
 * because it sets the centre.
 */
package com.dorderia.renovation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * 加入购物车的动画: 带数量的小红点沿贝塞尔曲线从起点落到终点, 结束后自行移除
 */
public class NXHooldeView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private Point startPosition;
    private Point endPosition;
    private float centerX;
    private float centerY;
    private String text = "";

    public NXHooldeView(Context context) {
        super(context);
        // The circle radius is 10dp in pixels.
        radius = 10 * getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#FFE53935"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
        // Setting the centre here makes the first frame appear at the start point.
        centerX = startPosition.x;
        centerY = startPosition.y;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // circle.
        canvas.drawText(text, centerX, centerY - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }

    /**
     * 从起点经过上方的控制点落到终点
     */
    public void startBeizerAnimation() {
        // Without both points, nothing animates and the view stays where it is.
        if (startPosition == null || endPosition == null) {
            return;
        }
        // The control point sits halfway across and ten radii above the higher of the two points.
        // Example: with radius 20, start (100,500) and end (300,800), the control point is
        // (200,300).
        final Point control = new Point((startPosition.x + endPosition.x) / 2,
                Math.min(startPosition.y, endPosition.y) - (int) (radius * 10));
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Point>() {
            @Override
            public Point evaluate(float t, Point start, Point end) {
                // The curve is B(t) = u²·start + 2tu·control + t²·end. With the example points at
                // t=0.5, x = 25+100+75 = 200 and y = 125+150+200 = 475.
                float u = 1 - t;
                int x = (int) (u * u * start.x + 2 * t * u * control.x + t * t * end.x);
                int y = (int) (u * u * start.y + 2 * t * u * control.y + t * t * end.y);
                return new Point(x, y);
            }
        }, startPosition, endPosition);
        animator.setDuration(500);
        // The accelerating interpolator makes the dot speed up as it reaches the end point.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                centerX = point.x;
                centerY = point.y;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view removes itself only when its parent is a ViewGroup.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(NXHooldeView.this);
                }
            }
        });
        animator.start();
    }
}
