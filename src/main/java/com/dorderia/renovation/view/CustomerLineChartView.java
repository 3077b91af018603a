/*
 * A horizontally scrollable Android line chart of one or more series over fixed y ticks and string
 * x labels. setValue stores the data and requests layout; onLayout then derives the left margin,
 * the x-axis position (bottomY) and the scroll range from the measured labels. onDraw paints the
 * grid and labels, then the lines in an offscreen layer whose left margin is cleared, then points
 * and value bubbles for the selected column. dispatchTouchEvent decides whether the parent may
 * intercept and flags taps; onTouchEvent moves offsetX within [minOffsetX, maxOffsetX], selects a
 * column on tap and can start a fling.
 */
package com.dorderia.renovation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerLineChartView extends View {
    /** 网格线的颜色 */
    private int gridColor = 0xfff0f0f0;
    /** 网格线描边宽度 */
    private int strokeWidth = dp2px(1);
    /** 普通文本颜色 */
    private int textColor = 0xffb4b4b4;
    /** 普通文本字号 */
    private int textSize = sp2px(12);
    /** x轴文本字号 */
    private int smallTextSize = sp2px(10);
    /** 点击某个点后，该点对应的坐标轴文本颜色 */
    private int selectedColor = 0xff02bbb7;
    /** 坐标刻度间距 */
    private int xSpacing = dp2px(50);
    /** 背景色 */
    private int backgroundColor = 0xffffffff;
    /** 是否可以惯性滑动 */
    private boolean flingEnabled = false;
    /** x轴数据 */
    private List<String> xValues = new ArrayList<>();
    /** y轴数据 */
    private List<Integer> yValues = new ArrayList<>();
    /** 折线数据 */
    private List<BrokenLine> lines = new ArrayList<>();

    /**
     * Screen x of column 0; column j is drawn at offsetX + xSpacing * j by every draw and hit-test
     * method.
     */
    private float offsetX;// 用于控制滑动
    /**
     * Lowest offsetX, set in onLayout so that the last column ends 10% of the plot width short of
     * the right edge; it is negative when the columns are wider than the view.
     */
    private float minOffsetX;
    /**
     * Set to leftPadding in onLayout, so column 0 cannot be dragged to the right of the y-axis.
     */
    private float maxOffsetX;// 控制滑动的范围
    /**
     * Shared by dispatchTouchEvent and onTouchEvent; onTouchEvent advances downX on each scrolling
     * move, so later distances are measured from the last scroll step, not from the press.
     */
    private float downX, downY;
    /** 当前选中的点，从1开始；0表示未选中 */
    private int selectIndex = 0;
    /** 备注文字 */
    private List<String> remarks = new ArrayList<>();
    /** 抬起时是否处理点击选中 */
    private boolean tapPending = true;
    /** xy坐标线画笔 */
    private Paint gridPaint;
    /** y轴坐标文字画笔 */
    private Paint yLabelPaint;
    /** x轴坐标文字画笔 */
    private Paint xLabelPaint;
    /** 数据线画笔 */
    private Paint linePaint;
    /** 填充画笔 */
    private Paint fillPaint;
    /**
     * Exists only if flingEnabled, from the first tracked event until UP or CANCEL releases it.
     */
    private VelocityTracker velocityTracker;
    private boolean animating = false;

    private int viewWidth, viewHeight;
    /** 左边距 */
    private int leftPadding;
    /**
     * bottomY is the y of the x-axis; the grid, the value mapping and the x labels are placed from
     * it.
     */
    private int bottomY, saveLayerId;
    /** 底部坐标尺刻度最大的文本大小 */
    private Rect maxLabelRect;
    /**
     * Value map of lines.get(0), set by setValue; drawPoints reads it during the second line's
     * pass to place the first line's bubble.
     */
    private Map<String, Double> secondValues;
    /**
     * True after the four-argument setValue; drawAxes then also draws remarks.get(i) above each
     * column.
     */
    private boolean showRemarks;

    /** 折线图 */
    public static class BrokenLine {
        /**
         * Keyed by the x label text; every label in xValues needs an entry, because drawing
         * unboxes value.get(label) directly.
         */
        public Map<String, Double> value = new HashMap<>();
        public int drawColor;// 折线的颜色
        public String remark;
    }

    public CustomerLineChartView(Context context) {
        this(context, null);
    }

    public CustomerLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints runs after the field initializers, so the dp/sp sizes and colors it reads are
     * already set.
     */
    public CustomerLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * dp -> px
     *
     * @param dp dp值
     */
    private int dp2px(int dp) {
        // Rounds half away from zero; at density 2.75, 50dp gives 137.5 + 0.5 = 138px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * 文本大小
     */
    private Rect measureText(String text, Paint textPaint) {
        // getTextBounds returns the ink bounds of these glyphs, so height depends on the
        // characters, not on font metrics.
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect); // 计算宽高
        return rect;
    }

    /** 画笔初始化 */
    private void initPaints() {
        // linePaint's color, style, text size and xfermode are changed by several draw methods, so
        // each of them sets what it needs before drawing.
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(gridColor);

        yLabelPaint = new Paint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextSize(textSize);
        yLabelPaint.setStrokeCap(Paint.Cap.ROUND);
        yLabelPaint.setColor(textColor);
        yLabelPaint.setStyle(Paint.Style.STROKE);

        xLabelPaint = new Paint();
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setTextSize(smallTextSize);
        xLabelPaint.setStrokeCap(Paint.Cap.ROUND);
        xLabelPaint.setColor(textColor);
        xLabelPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(selectedColor);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setTextSize(textSize);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(textColor);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** 画坐标轴 */
    private void drawAxes(Canvas canvas) {
        int x = leftPadding;
        canvas.save();
        gridPaint.setStyle(Paint.Style.STROKE);
        int lineHeight = (int) (bottomY * 0.9f / 9f);
        // 画水平线
        if (yValues.size() == 0) {
            for (int i = 0; i < 10; i++) {
                canvas.drawLine(x, bottomY - lineHeight * i + strokeWidth / 2, xSpacing * 7 + offsetX,
                        bottomY - lineHeight * i + strokeWidth / 2, gridPaint);
                yLabelPaint.setColor(textColor);
                if (i == 9) {
                    canvas.drawLine(x - strokeWidth / 2, bottomY - lineHeight * i + strokeWidth / 2,
                            x - strokeWidth / 2, bottomY, gridPaint);
                }
            }
        } else {
            // With fewer than 9 x labels the grid spans a fixed 8 columns (xSpacing * 7);
            // otherwise it reaches the last label.
            if (xValues.size() < 9) {
                for (int i = 0; i < 11; i++) {
                    if (i < 10) {
                        canvas.drawLine(x, bottomY - lineHeight * i + strokeWidth / 2, xSpacing * 7 + offsetX,
                                bottomY - lineHeight * i + strokeWidth / 2, gridPaint);
                        yLabelPaint.setColor(textColor);
                        // Reads ticks 0..9, so yValues needs at least ten entries; setValue's
                        // default fill gives exactly ten.
                        String yPrice = yValues.get(i) + "";
                        Rect yPriceBound = measureText(yPrice, yLabelPaint);
                        // 从i=1开始画Y坐标文本，舍去起点的零
                        if (i > 0) {
                            canvas.drawText(yPrice, 0, yPrice.length(),
                                    x - strokeWidth - dp2px(2) - yPriceBound.width(),
                                    bottomY - lineHeight * i + yPriceBound.height() / 2, yLabelPaint);
                        }
                        // Left axis line, from the top grid line down to bottomY, half a stroke
                        // left of leftPadding.
                        if (i == 9) {
                            canvas.drawLine(x - strokeWidth / 2, bottomY - lineHeight * i + strokeWidth / 2,
                                    x - strokeWidth / 2, bottomY, gridPaint);
                        }
                    }
                    // Y轴标题
                    if (i == 10) {
                        String str = "客户单数";
                        Rect label = measureText(str, yLabelPaint);
                        canvas.drawText(str, 0, str.length(), x - strokeWidth - dp2px(2) - label.width(),
                                bottomY - lineHeight * i + label.height() - dp2px(1), yLabelPaint);
                    }
                }
            } else {
                for (int i = 0; i < 11; i++) {
                    if (i < 10) {
                        canvas.drawLine(x, bottomY - lineHeight * i + strokeWidth / 2,
                                xSpacing * (xValues.size() - 1) + offsetX,
                                bottomY - lineHeight * i + strokeWidth / 2, gridPaint);
                        yLabelPaint.setColor(textColor);
                        String yPrice = yValues.get(i) + "";
                        Rect yPriceBound = measureText(yPrice, yLabelPaint);
                        if (i > 0) {
                            canvas.drawText(yPrice, 0, yPrice.length(),
                                    x - strokeWidth - dp2px(2) - yPriceBound.width(),
                                    bottomY - lineHeight * i + yPriceBound.height() / 2, yLabelPaint);
                        }
                        // With ten ticks this is i == 9, the same axis line as the other branch.
                        if (i == (yValues.size() - 1)) {
                            canvas.drawLine(x - strokeWidth / 2, bottomY - lineHeight * i + strokeWidth / 2,
                                    x - strokeWidth / 2, bottomY, gridPaint);
                        }
                    }
                    // Y轴标题
                    if (i == 10) {
                        String str = "客户单数";
                        Rect label = measureText(str, yLabelPaint);
                        canvas.drawText(str, 0, str.length(), x - strokeWidth - dp2px(2) - label.width(),
                                bottomY - lineHeight * i + label.height() - dp2px(1), yLabelPaint);
                    }
                }
            }
        }
        gridPaint.setStyle(Paint.Style.STROKE);
        // 画垂直线和x轴文字
        if (!showRemarks) {
            // Columns left of leftPadding are skipped whole, line and label; each label is
            // centered under its line and just below the axis.
            for (int i = 0; i < xValues.size(); i++) {
                float xLabelX = (offsetX + xSpacing * i);
                if (xLabelX >= leftPadding) {
                    xLabelPaint.setColor(textColor);
                    canvas.drawLine(xLabelX, bottomY - lineHeight * 9, xLabelX, bottomY, gridPaint);
                    String xPrice = xValues.get(i);
                    Rect xPriceBound = measureText(xPrice, xLabelPaint);
                    // selectIndex is 1-based, so column i matches selectIndex - 1 and 0 matches no
                    // column.
                    if (i == selectIndex - 1) {
                        xLabelPaint.setColor(selectedColor);
                    }
                    canvas.drawText(xPrice, 0, xPrice.length(), xLabelX - xPriceBound.width() / 2,
                            bottomY + strokeWidth + dp2px(2) + xPriceBound.height(), xLabelPaint);
                }
            }
            // Pads the grid to 8 columns with unlabelled vertical lines when there are fewer x
            // values.
            if (xValues.size() < 9) {
                for (int i = xValues.size(); i < 8; i++) {
                    float xLabelX = (offsetX + xSpacing * i);
                    if (xLabelX > leftPadding) {
                        xLabelPaint.setColor(textColor);
                        canvas.drawLine(xLabelX, bottomY - lineHeight * 9, xLabelX, bottomY, gridPaint);
                    }
                }
            }
        } else {
            for (int i = 0; i < xValues.size(); i++) {
                float xLabelX = (offsetX + xSpacing * i);
                if (xLabelX >= leftPadding) {
                    xLabelPaint.setColor(textColor);
                    canvas.drawLine(xLabelX, bottomY - lineHeight * 9, xLabelX, bottomY, gridPaint);
                    String xPrice = xValues.get(i);
                    Rect xPriceBound = measureText(xPrice, xLabelPaint);
                    // remarks must be at least as long as xValues; each remark is drawn just above
                    // the axis, inside the plot.
                    String xRemarks = remarks.get(i);
                    Rect xRemarksBound = measureText(xRemarks, xLabelPaint);
                    if (i == selectIndex - 1) {
                        xLabelPaint.setColor(selectedColor);
                    }
                    canvas.drawText(xPrice, 0, xPrice.length(), xLabelX - xPriceBound.width() / 2,
                            bottomY + strokeWidth + dp2px(2) + xPriceBound.height(), xLabelPaint);
                    canvas.drawText(xRemarks, 0, xRemarks.length(), xLabelX - xRemarksBound.width() / 2,
                            bottomY - strokeWidth - dp2px(2), xLabelPaint);
                }
            }
            if (xValues.size() < 9) {
                for (int i = xValues.size(); i < 8; i++) {
                    float xLabelX = (offsetX + xSpacing * i);
                    if (xLabelX > leftPadding) {
                        xLabelPaint.setColor(textColor);
                        canvas.drawLine(xLabelX, bottomY - lineHeight * 9, xLabelX, bottomY, gridPaint);
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * 画线点击的气泡
     *
     * @param x x坐标
     * @param y y坐标
     * @param val 值
     */
    private void drawValueBubble(Canvas canvas, int color, float x, float y, double val) {
        // Bubble is a 6dp pointer from (x, y) up to a box whose bottom edge is 6dp above the
        // point.
        int tip = dp2px(6);
        int up = dp2px(30);
        int bubbleRadius = dp2px(29);
        linePaint.setTextSize(sp2px(14));
        String s = (int) val + "单";
        Rect rect = measureText(s, linePaint); // 计算字符高宽
        int w = rect.width();// 文本宽
        int h = rect.height();// 文本高
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x - tip, y - tip);
        // Text narrower than 58dp gets a fixed box 60dp wide and 30dp tall; wider text gets a box
        // w + 10 px wide and w / 2 + 5 px tall, e.g. w = 200 gives 210 by 105.
        if (w < bubbleRadius + bubbleRadius){
            path.lineTo(x - up, y - tip);
            path.lineTo(x - up, y - tip - up);
            path.lineTo(x + up, y - tip - up);
            path.lineTo(x + up, y - tip);
        }else {
            path.lineTo(x - w / 2 - 5, y - tip);
            path.lineTo(x - w / 2 - 5, y - tip - w / 2 - 5);
            path.lineTo(x + w / 2 + 5, y - tip - w / 2 - 5);
            path.lineTo(x + w / 2 + 5, y - tip);
        }
        path.lineTo(x + tip, y - tip);
        path.lineTo(x, y);
        // Drawn with linePaint's current style, which drawPoints has set to FILL before calling.
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);// 画气泡
        linePaint.setColor(0xff957077);
        // Baseline centers the text in the 30dp box height and horizontally on x; the color change
        // here is overwritten by callers before the next draw.
        canvas.drawText(s, x - rect.width() / 2, y - tip - (up - h) / 2, linePaint);
    }

    /** 画折线 */
    private void drawBrokenLine(Canvas canvas, BrokenLine bl) {
        canvas.save();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(bl.drawColor);
        Map<String, Double> value = bl.value;
        Path p2 = new Path();
        // Maps a value to screen y as bottomY - 0.9 * bottomY * v / lastTick; bottomY 900, last
        // tick 18, v 9 gives 495.
        p2.moveTo(offsetX, (float) (bottomY - bottomY * 0.9f * value.get(xValues.get(0)) / yValues.get(yValues.size() - 1)));// 起点
        // Starts at column 0, so the first point repeats as a zero-length segment; columns in the
        // left margin are still drawn and later cleared by drawLines.
        for (int i = 0; i < xValues.size(); i++) {
            p2.lineTo(xSpacing * i + offsetX, (float) (bottomY - bottomY * 0.9f * value.get(xValues.get(i)) / yValues.get(yValues.size() - 1)));
            linePaint.setColor(bl.drawColor);
        }
        canvas.drawPath(p2, linePaint);
        canvas.restore();
    }

    /**
     * 画点
     */
    private void drawPoints(Canvas canvas, BrokenLine bl, int i) {
        canvas.save();
        int onPointRadius = dp2px(2);
        int ringInsideRadius = dp2px(4);
        int ringOutsideRadius = dp2px(7);
        int tip = dp2px(6);
        int up = dp2px(30);
        int color = bl.drawColor;
        linePaint.setColor(color);
        Map<String, Double> value = bl.value;
        // 绘制图形上各点连线的同时需要知道该点在屏幕中的x,y坐标
        for (int j = 0; j < xValues.size(); j += 1) {
            // Same x/y mapping as drawBrokenLine and handleTap; they must stay in step or dots and
            // hit boxes drift off the line.
            float x = (offsetX + xSpacing * j);
            float y = (float) (bottomY - bottomY * 0.9f * value.get(xValues.get(j)) / yValues.get(yValues.size() - 1));
            if (x >= leftPadding) {
                // The selected column gets a translucent halo (alpha 50 of 255), a solid 4dp
                // circle and value bubbles.
                if (j == selectIndex - 1) {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(ColorUtils.setAlphaComponent(color, 50));
                    canvas.drawCircle(x, y, ringOutsideRadius, linePaint);

                    linePaint.setColor(color);
                    canvas.drawCircle(x, y, ringInsideRadius, linePaint);
                    // One line gives one bubble; with two lines bubbles are drawn only in the
                    // second line's pass (i == 1), using secondValues for the first line; three or
                    // more lines get no bubbles.
                    if (lines.size() == 1) {
                        drawValueBubble(canvas, 0xfffdf4a5, x, y - ringOutsideRadius, value.get(xValues.get(j)));
                    } else if (lines.size() == 2 && i == 1) {
                        float y2 = (float) (bottomY - bottomY * 0.9f
                                * secondValues.get(xValues.get(j))
                                / yValues.get(yValues.size() - 1));
                        // 两个气泡离得太近时，上下叠放
                        if (Math.abs(y - y2) < tip + up) {
                            if (y > y2) {
                                drawValueBubbleCompact(canvas, 0xfffdf4a5, x,
                                        y - ringOutsideRadius - tip - up, secondValues.get(xValues.get(j)));
                                drawValueBubble(canvas, 0xffa9e3fe, x, y - ringOutsideRadius, value.get(xValues.get(j)));
                            } else {
                                drawValueBubbleCompact(canvas, 0xffa9e3fe, x,
                                        y2 - ringOutsideRadius - tip - up, value.get(xValues.get(j)));
                                drawValueBubble(canvas, 0xfffdf4a5, x, y2 - ringOutsideRadius, secondValues.get(xValues.get(j)));
                            }
                        } else {
                            drawValueBubble(canvas, 0xffa9e3fe, x, y - ringOutsideRadius, value.get(xValues.get(j)));
                            drawValueBubble(canvas, 0xfffdf4a5, x, y2 - ringOutsideRadius, secondValues.get(xValues.get(j)));
                        }
                    }
                }
                // Every visible point then gets a 2dp filled dot plus an outline of the same
                // radius, drawn over the halo.
                linePaint.setStyle(Paint.Style.FILL);// 实心
                linePaint.setColor(color);
                canvas.drawCircle(x, y, onPointRadius, linePaint);// 点实心

                linePaint.setStyle(Paint.Style.STROKE);// 空心
                linePaint.setColor(color);
                canvas.drawCircle(x, y, onPointRadius, linePaint);// 再画空心描边
            }
        }
        canvas.restore();
    }

    private void handleTap(MotionEvent me) {
        // Hit box reaches 15dp on each side of a point.
        int area = dp2px(15);
        float x = me.getX();
        float y = me.getY();
        // A point of any line, or the x label under the axis, selects its column; the first hit
        // that changes the selection returns, while a hit on the already selected column is passed
        // over, so a tap does not clear the selection.
        for (BrokenLine line : lines) {
            for (int j = 0; j < xValues.size(); j += 1) {
                float spotX = (offsetX + xSpacing * j);
                float spotY = (float) (bottomY - bottomY * 0.9f * line.value.get(xValues.get(j)) / yValues.get(yValues.size() - 1));

                if (x >= (spotX - area) && x <= (spotX + area) && y >= (spotY - area) && y <= (spotY + area)) {
                    if (selectIndex != j + 1) {
                        selectIndex = j + 1;
                        invalidate();
                        return;
                    }
                }

                Rect label = measureText(xValues.get(j), xLabelPaint);
                float lx = offsetX + xSpacing * j;
                // Top of the label band, matching the baseline drawAxes uses minus the label
                // height.
                float ly = bottomY + strokeWidth + dp2px(2);
                if (x >= (lx - label.width() / 2) && (x <= lx + label.width() / 2) && (y >= ly)
                        && (y <= ly + label.height())) {
                    if (selectIndex != j + 1) {
                        selectIndex = j + 1;
                        invalidate();
                        return;
                    }
                }
            }
        }
    }

    /**
     * sp -> px
     *
     * @param sp sp值
     */
    private int sp2px(int sp) {
        // Uses scaledDensity, so sizes follow the user's font scale; rounds half away from zero
        // like dp2px.
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f * (sp >= 0 ? 1 : -1));
    }

    /** 开始惯性动画 */
    private void startFling() {
        if (!flingEnabled)
            return;
        // Velocity is in px per second; 10000 or more moves the whole scroll range in 1s, slower
        // scales both distance and time, e.g. range 600, velocity -2500 gives 150px in 250ms.
        float velocity = getVelocity();
        float maxDistance = maxOffsetX - minOffsetX;// 允许水平滑动的距离
        float sumDistance = maxDistance;
        if (Math.abs(velocity) < 10000) {
            sumDistance = maxDistance * Math.abs(velocity) / 10000;
        }
        ValueAnimator xInertiaValueAnimator = ValueAnimator.ofFloat(0, sumDistance);
        xInertiaValueAnimator.setDuration((long) ((sumDistance / maxDistance) * 1000));
        xInertiaValueAnimator.setInterpolator(new DecelerateInterpolator());
        xInertiaValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from 0 to sumDistance since the start, and each frame
                // moves the current offsetX by it in the velocity's direction, clamped to the
                // range.
                float delta = (float) animation.getAnimatedValue();
                // Negative velocity means the finger moved left, so the content moves left and
                // offsetX falls.
                if (velocity < 0 && offsetX > minOffsetX) {// 左滑
                    if ((offsetX - delta) <= minOffsetX) {
                        offsetX = minOffsetX;
                    } else {
                        offsetX = offsetX - delta;
                    }
                } else if (velocity > 0 && offsetX < maxOffsetX) {
                    if (offsetX + delta >= maxOffsetX) {
                        offsetX = maxOffsetX;
                    } else {
                        offsetX = offsetX + delta;
                    }
                }
                invalidate();
            }
        });
        xInertiaValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        xInertiaValueAnimator.start();
    }

    /** 画折线和点，左边距区域内的折线被清除 */
    private void drawLines(Canvas canvas) {
        // Nothing to plot, and drawBrokenLine would otherwise read xValues.get(0).
        if (xValues.size() <= 0)
            return;
        // Offscreen layer, so the CLEAR rect below erases only line pixels and keeps the grid and
        // labels drawn before it.
        saveLayerId = canvas.saveLayer(0f, 0f, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        for (int j = 0; j < lines.size(); j++) {
            drawBrokenLine(canvas, lines.get(j));
        }
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(backgroundColor);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clears the left margin, hiding line segments scrolled under the y labels.
        canvas.drawRect(new RectF(0, 0, leftPadding, viewHeight), linePaint);
        linePaint.setXfermode(null);
        canvas.restoreToCount(saveLayerId);
        // Points go straight onto the canvas after the layer is merged, above every line;
        // drawPoints skips the margin itself.
        for (int j = 0; j < lines.size(); j++) {
            drawPoints(canvas, lines.get(j), j);
        }
    }

    /** 画不带尖的气泡 */
    private void drawValueBubbleCompact(Canvas canvas, int color, float x, float y, double val) {
        // Same box as drawValueBubble but with no pointer, its bottom edge at y; used as the upper
        // bubble of a stacked pair.
        int up = dp2px(30);
        int bubbleRadius = dp2px(29);
        linePaint.setTextSize(sp2px(14));
        String s = (int) val + "单";
        Rect rect = measureText(s, linePaint); // 计算字符高宽
        int w = rect.width();// 文本宽
        int h = rect.height();// 文本高
        Path path = new Path();
        path.moveTo(x, y);
        if (w < bubbleRadius + bubbleRadius){
            path.lineTo(x - up, y);
            path.lineTo(x - up, y - up);
            path.lineTo(x + up, y - up);
            path.lineTo(x + up, y);
        }else {
            path.lineTo(x - w / 2 - 5, y);
            path.lineTo(x - w / 2 - 5, y - w / 2 - 5);
            path.lineTo(x + w / 2 + 5, y - w / 2 - 5);
            path.lineTo(x + w / 2 + 5, y);
        }
        path.lineTo(x, y);
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);// 画气泡
        linePaint.setColor(0xff444444);
        canvas.drawText(s, x - rect.width() / 2, y - (up - h) / 2, linePaint);
    }

    /**
     * 捕捉滑速
     *
     * @param me 事件
     */
    private void trackVelocity(MotionEvent me) {
        if (!flingEnabled)
            return;
        // Obtained lazily on the first event of a gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(me);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // recycle returns the tracker to the framework pool; setting null makes the next
            // gesture obtain a fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float getVelocity() {
        if (velocityTracker != null) {
            // Units of 1000 give px per second, the scale startFling's 10000 threshold assumes; 0
            // without a tracker.
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event first blocks parent interception; a mostly vertical move releases it below.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// action down的时候就让父类不要干扰
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float disX = moveX - downX;
                float disY = moveY - downY;
                // Horizontal-dominant moves keep the parent blocked so the chart scrolls;
                // vertical-dominant moves let a scrolling parent take the gesture.
                if (Math.abs(disX) > Math.abs(disY)) {
                    if ((disX > 0 && offsetX == leftPadding) || (disX > 0 && offsetX < leftPadding)) {// 右滑，并且已经到了最左边
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (Math.abs(disY) > Math.abs(disX)) {// 上下滑，直接让父类原来干嘛干嘛去
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float difX = upX - downX;
                float difY = upY - downY;
                // This counts as a click when both axes moved less than 25dp.
                boolean isClick = (Math.abs(Math.abs(difX)) < dp2px(25)) && (Math.abs(Math.abs(difY)) < dp2px(25));
                tapPending = isClick;
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Returns the list the view holds, so changes to it show at the next redraw without relayout.
     */
    public List<BrokenLine> getValue() {
        return lines;
    }

    public List<String> getxValue() {
        return xValues;
    }

    public List<Integer> getyValue() {
        return yValues;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid and labels first, then lines and points over them.
        canvas.drawColor(backgroundColor);
        drawAxes(canvas);
        drawLines(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        //计算最大边距
        //默认边距
        float maxLablelWidth = measureText("客户单数", yLabelPaint).width();
        if (maxLablelWidth > 0) {
            maxLablelWidth += 0;
        } else {
            maxLablelWidth = 0;
        }
        //迭代字符串，得到宽度最长的
        for (int j = 0; j < yValues.size(); j++) {
            float tempLabelWidth = measureText(yValues.get(j) + "", yLabelPaint).width();
            if (tempLabelWidth > maxLablelWidth) {
                maxLablelWidth = tempLabelWidth;
            }
        }

        int smallTextPadding = dp2px(2);
        int largeTextPadding = dp2px(3);
        int verticalRuleAppendHeight = dp2px(4);
        //左边距
        leftPadding = (int) (maxLablelWidth + verticalRuleAppendHeight + strokeWidth);

        //底部边距
        maxLabelRect = measureText("000", xLabelPaint);
        float maxBottomLabelHeight = maxLabelRect.height();

        if (xValues.size() < 9) {
            for (int i = 0; i < 8; i++) {
                Rect smallRect = measureText("0000000000", xLabelPaint);
                if (smallRect.height() > maxBottomLabelHeight) {
                    maxBottomLabelHeight = smallRect.height();
                }
                if (smallRect.width() > maxLabelRect.width()) {
                    maxLabelRect = smallRect;
                }
            }
            //画布上的有效高度
            bottomY = (int) (viewHeight - smallTextPadding - maxBottomLabelHeight - largeTextPadding - strokeWidth);
            // Every layout pass resets the scroll position to column 0 at the margin.
            offsetX = leftPadding;
            minOffsetX = (viewWidth - (viewWidth - leftPadding) * 0.1f) - xSpacing * 7;
            maxOffsetX = offsetX;
        } else {
            for (int i = 0; i < xValues.size(); i++) {
                Rect smallRect = measureText(xValues.get(i) + "", xLabelPaint);
                if (smallRect.height() > maxBottomLabelHeight) {
                    maxBottomLabelHeight = smallRect.height();
                }
                if (smallRect.width() > maxLabelRect.width()) {
                    maxLabelRect = smallRect;
                }
            }
            //画布上的有效高度
            bottomY = (int) (viewHeight - smallTextPadding - maxBottomLabelHeight - largeTextPadding - strokeWidth);
            offsetX = leftPadding;
            // e.g. width 1080, leftPadding 74, xSpacing 138, 12 labels: 1080 - 100.6 - 1518 =
            // -538.6, placing the last column at 979.4.
            minOffsetX = (viewWidth - (viewWidth - leftPadding) * 0.1f) - xSpacing * (xValues.size() - 1);
            maxOffsetX = offsetX;
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {    //在view上滑动
        trackVelocity(me);    //滑速
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:    //第一个手指按下 标记位
                downX = me.getX();
                break;
            case MotionEvent.ACTION_MOVE:    //手指在屏幕上移动
                // Any move clears the selection, even when the chart cannot scroll.
                selectIndex = 0;
                if (xValues.size() < 9) {
                    // Scrolls only when the 8 columns (or one per label) are wider than the plot
                    // area.
                    if (xSpacing * 8 > viewWidth - leftPadding) {
                        // Delta since the previous move; downX is advanced so moves add up
                        // incrementally.
                        float newX = me.getX() - downX;
                        downX = me.getX();
                        if (offsetX + newX < minOffsetX) {
                            offsetX = minOffsetX;
                        } else if (offsetX + newX > maxOffsetX) {
                            offsetX = maxOffsetX;
                        } else {
                            offsetX = offsetX + newX;
                        }
                        invalidate();
                    }
                } else {
                    if (xSpacing * xValues.size() > viewWidth - leftPadding) {
                        float newX = me.getX() - downX;    //手指滑动时的坐标 x
                        downX = me.getX();
                        if (offsetX + newX < minOffsetX) {
                            offsetX = minOffsetX;
                        } else if (offsetX + newX > maxOffsetX) {
                            offsetX = maxOffsetX;
                        } else {
                            offsetX = offsetX + newX;
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Tap first, then fling; startFling must run before releaseVelocityTracker because
                // getVelocity reads the tracker.
                if (tapPending) {
                    handleTap(me);
                }
                startFling();    //开始惯性动画
                // fall through
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        // Returning true keeps MOVE and UP coming after DOWN.
        return true;
    }

    public void setSelectIndex(int selectedIndex) {
        // 1-based with 0 for none; there is no range check, and values above xValues.size()
        // highlight no column.
        selectIndex = selectedIndex;
        invalidate();
    }

    /**
     * 设置数据
     */
    public void setValue(List<BrokenLine> lines, List<String> xValue, List<Integer> yValue) {
        // Stores the caller's lists, not copies.
        this.lines = lines;
        this.xValues = xValue;
        this.yValues = yValue;
        showRemarks = false;
        // An empty tick list is filled with 0, 2, ..., 18, the ten ticks the grid expects; a null
        // list stays null.
        if (yValues == null || yValues.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                if (yValues != null)
                    yValues.add(i * 2);
            }
        }
        // Only i == 0 acts, so secondValues becomes the first line's map when there is at least
        // one line.
        for (int i = 0; i < lines.size(); i++) {
            if (i == 0) {
                secondValues = lines.get(0).value;
            }
        }
        selectIndex = 0;
        offsetX = leftPadding;
        // requestLayout lets onLayout recompute margin, axis and scroll range for the new labels.
        requestLayout();
        invalidate();
    }
    /**
     * 设置数据
     */
    public void setValue(List<BrokenLine> lines, List<String> remarks, List<String> xs, List<Integer> ys) {
        this.lines = lines;
        this.xValues = xs;
        this.remarks = remarks;
        this.yValues = ys;
        // Same as the three-argument setValue, but remarks are drawn per column; remarks needs one
        // entry per x label.
        showRemarks = true;
        if (yValues == null || yValues.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                if (yValues != null)
                    yValues.add(i * 2);
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            if (i == 0) {
                secondValues = lines.get(0).value;
            }
        }
        selectIndex = 0;
        offsetX = leftPadding;
        requestLayout();
        invalidate();
    }

    public void setxValue(List<String> xValue) {
        // Neither relayouts nor redraws, so margin and scroll range stay from the last layout
        // until one is triggered.
        this.xValues = xValue;
    }

}
