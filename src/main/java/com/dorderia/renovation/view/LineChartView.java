/*
 * Draws a line chart of one or more series over a ten-row grid, with y labels on the left, x
 * labels below, a legend on top (for one or two series) and tooltip boxes at a selected point.
 * setValue stores the series, labels, scale and chart type and requests layout. onLayout then
 * measures label text to fix chartLeft, chartBottom, the starting offsetX and the scroll bounds,
 * and onDraw paints the background, legend, grid and labels, then lines and points, in that order.
 * Every point's x is offsetX + xSpacing * index and its y is its value scaled against the last y
 * label, a formula repeated in drawing and hit testing. Touch handling drags offsetX between its
 * bounds, selects a point or label on a short tap, and flings when scrollable is set.
 */
package com.dorderia.renovation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.animation.DecelerateInterpolator;

import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义折线图
 */
public class LineChartView extends View {

    private int gridColor = 0xfff0f0f0; // 表格颜色
    /**
     * Field initializers may call dp2px and sp2px because they run after the View constructor has
     * set the context.
     */
    private int lineWidth = dp2px(1); // 线宽
    //坐标尺标题颜色
    private int textColor = 0xffb4b4b4;
    private int yTextSize = sp2px(12);
    private int xTextSize = sp2px(10);
    private int selectedColor = 0xff02bbb7; // 选中文字颜色
    /**
     * Reset by setValue to the larger of 50dp and the widest x label plus 6dp; points sit at
     * offsetX + xSpacing * index.
     */
    private int xSpacing = dp2px(50); // x轴两点之间距离
    private int backgroundColor = 0xFFFFFFFF;
    /**
     * While false, trackVelocity and startFling return at once, so a drag ends where the finger
     * lifts, with no fling.
     */
    private boolean scrollable = false; // 是否可滑动
    /**
     * downX is moved to the latest x on each drag step in onTouchEvent, which makes dx
     * incremental; downY stays at the touch-down position.
     */
    private float downX, downY; // Touch down时坐标
    /**
     * dispatchTouchEvent compares the lift point against this to decide whether the gesture counts
     * as a tap.
     */
    private float gestureDownX; // 手势起点x坐标（滑动时不更新）
    private List<String> xValues = new ArrayList<>(); // x轴文字
    /**
     * Screen x of the first point (index 0). It starts at chartLeft and goes negative as the chart
     * is dragged left; points left of chartLeft are hidden.
     */
    private float offsetX; // x轴偏移量
    private int viewWidth, viewHeight; // 控件宽高
    /**
     * Set in onLayout from the widest y label. Y labels are right-aligned just left of it, and
     * drawContent erases any line drawn left of it.
     */
    private int chartLeft; // 表格左侧x坐标（像素）

    /**
     * The zero line. A value v maps to chartBottom - chartBottom * 0.9 * v / lastYValue, so the
     * last y value lands at 0.1 * chartBottom, the top grid row.
     */
    private int chartBottom; // 图表底部y坐标（像素）
    /**
     * maxOffsetX equals chartLeft, which keeps the first point at the axis. minOffsetX puts the
     * last point (slot 7 when there are fewer than nine) at 90% of the plot width. Example: width
     * 1080, chartLeft 80 and 20 points 150 apart give minOffsetX = 1080 - 100 - 2850 = -1870, so
     * the last point stops at 980.
     */
    private float maxOffsetX, minOffsetX; // 允许x轴偏移的最大最小值

    private Paint linePaint; // 线画笔
    private Paint dataPaint; // 数据折线画笔
    private Paint yLabelPaint; // y坐标画笔
    private Paint xLabelPaint; // x坐标画笔
    private Paint textPaint;
    /**
     * Widest of the x label texts measured in onLayout.
     */
    private Rect maxLabelRect; // 最大节点坐标的rect（用于计算x轴高度）
    /**
     * Save count returned by saveLayer in drawContent, used to restore exactly to the state before
     * the layer.
     */
    private int layerId;
    private VelocityTracker velocityTracker;
    //y坐标值
    private List<Integer> yValues = new ArrayList<>();
    //第一条曲线数据
    private Map<String, Double> secondValue;
    //集合，画线和获取x，y坐标值
    private List<BrokenLine> brokenLines = new ArrayList<>();
    //记录点的选择
    private int selectIndex = 0;
    // 记录是否能够点击
    private boolean clickable = true;
    //记录图的类型
    private int chartType;
    /**
     * True from the start of a fling animation until it ends or is cancelled.
     */
    private boolean animating = false;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Rounds half away from zero by adding or subtracting 0.5 before the int cast. At density 1.5,
     * dp2px(1) gives (int)(1.5 + 0.5) = 2 and dp2px(-1) gives -2.
     */
    private int dp2px(int value) {
        float v = getContext().getResources().getDisplayMetrics().density;
        return (int) (v * value + 0.5f * (value >= 0 ? 1 : -1));
    }

    /**
     * Returns the tight glyph bounds, not the advance width that measureText gives.
     */
    private Rect getTextRect(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * 初始化画笔。
     */
    private void initPaints() {
        // Each job gets its own paint: grid lines, y labels, x labels, series strokes and legend
        // text. dataPaint is switched between stroke and fill and recoloured from call to call, so
        // each user sets its style and colour before drawing.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(gridColor);
        yLabelPaint = new Paint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextSize(yTextSize);
        yLabelPaint.setStrokeCap(Paint.Cap.ROUND);
        yLabelPaint.setColor(textColor);
        yLabelPaint.setStyle(Paint.Style.STROKE);
        xLabelPaint = new Paint();
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setTextSize(xTextSize);
        xLabelPaint.setStrokeCap(Paint.Cap.ROUND);
        xLabelPaint.setColor(textColor);
        xLabelPaint.setStyle(Paint.Style.STROKE);
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setStrokeWidth(lineWidth);
        dataPaint.setStrokeCap(Paint.Cap.ROUND);
        dataPaint.setColor(selectedColor);
        dataPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(yTextSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 画图例
     */
    private void drawLegend(Canvas canvas) {
        // A legend appears only for one or two series; with any other count nothing is drawn.
        canvas.save();
        textPaint.setStrokeWidth(dp2px(2));
        int radius = dp2px(3);
        if (brokenLines.size() == 1) {
            int width = dp2px(90);
            // With one series only the remark text is drawn, in grey and with no colour dot. It
            // starts at (viewWidth - 90dp + chartLeft) / 2, which centres a 90dp slot over the
            // plot area right of the y labels.
            int x = (viewWidth - width + chartLeft) / 2;
            int y = dp2px(10) / 2;
            BrokenLine brokenLine = brokenLines.get(0);
            textPaint.setColor(0xff8c8c8c);
            canvas.drawText(brokenLine.remark, x, 3 * y, textPaint);
        } else if (brokenLines.size() == 2) {
            // This local lineWidth is a dp count for the gap between the two legend entries. It
            // shadows the stroke-width field.
            int lineWidth = 30;
            //两个图例文字间距
            int space = dp2px(lineWidth);
            //每个图例宽
            int singleWidth = dp2px(90);
            //全部宽
            int totalWidth = singleWidth * brokenLines.size() + (brokenLines.size() - 1) * space;
            //开始的x坐标
            int startX = (viewWidth - totalWidth + chartLeft) / 2 - dp2px(2);
            //y坐标
            int y = dp2px(10) / 2;
            for (int index = 0; index < brokenLines.size(); index++) {
                BrokenLine brokenLine = brokenLines.get(index);
                textPaint.setColor(brokenLine.drawColor);
                //x坐标值
                int x = 0;
                // The first series takes the right slot and the second the left, so the legend
                // reads second vs first.
                if (index == 0) {
                    x = startX + singleWidth + space;
                } else if (index == 1) {
                    x = startX;
                }
                canvas.drawCircle(x, y * 2, radius, textPaint);
                textPaint.setColor(0xff8c8c8c);
                canvas.drawText(brokenLine.remark, x + dp2px(5), 3 * y, textPaint);
                //画vs
                if (index == 0) {
                    yLabelPaint.measureText(brokenLine.remark);
                    //vs x坐标
                    int vsX = (startX + singleWidth) - space;
                    textPaint.setColor(0xff8c8c8c);
                    // Worked through: x = startX + 120dp and vsX = startX + 60dp, so the text
                    // starts at vsX + 30dp + 4dp = startX + 94dp, just past the left 90dp slot.
                    // Its baseline is at 14dp.
                    canvas.drawText("vs", vsX + ((x - vsX) / 2) + dp2px(4), y * 2 + dp2px(4), textPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * 画内容。
     */
    private void drawContent(Canvas canvas) {
        // With no x labels nothing is drawn; drawLines reads xValues.get(0) unconditionally.
        if (xValues.size() <= 0) {
            return;
        }
        // 在绘制内容之前保存图层，不然的话擦除模式会将表格线和标题也擦去，绘制完内容后将左侧y坐标部分擦去后再恢复图层。
        layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // 绘制折线
        for (int index = 0; index < brokenLines.size(); index++) {
            drawLines(canvas, brokenLines.get(index));
        }
        // 擦去左侧y坐标右侧多余的部分
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setColor(backgroundColor);
        // CLEAR wipes the layer's pixels under the rectangle whatever the colour, removing line
        // segments dragged left of chartLeft. Points need no such pass because drawPoints skips
        // any x below chartLeft.
        dataPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0, 0, chartLeft, viewHeight), dataPaint);
        dataPaint.setXfermode(null);

        // 恢复图层
        canvas.restoreToCount(layerId);

        // 在恢复图层之后绘制数据图标
        for (int index = 0; index < brokenLines.size(); index++) {
            // The series index is passed so that the second series can draw the paired tooltips.
            drawPoints(canvas, brokenLines.get(index), index);
        }
    }

    /**
     * 画表格。
     */
    private void drawAxes(Canvas canvas) {
        // Horizontal lines stop at slot 7 when there are fewer than nine x labels and at the last
        // point otherwise, so a short series still shows an eight-column grid.
        canvas.save();
        linePaint.setStyle(Paint.Style.STROKE);
        // Nine gaps over 90% of chartBottom, kept as a float so the grid lines match the data
        // scaling. Row 10 (pace*10) holds the
        // unit title.
        float pace = chartBottom * 0.9f / 9;//留出0.1的高度用来显示point的文字框
        //当y坐标值为空时
        if (yValues.size() == 0) {
            //画横坐标线
            for (int i = 0; i < 10; i++) {
                // Reached only while yValues is empty. setValue fills an empty list with 0 to 18
                // in steps of 2, so this runs in practice only before the first setValue, and
                // draws grid lines without labels.
                canvas.drawLine(
                        chartLeft,
                        chartBottom - pace * i + lineWidth / 2,
                        offsetX + xSpacing * 7,
                        chartBottom - pace * i + lineWidth / 2,
                        linePaint
                );
                yLabelPaint.setColor(textColor);
                //画y轴左侧竖直的标尺线
                if (i == 9) {
                    // Row 9 is the top row, so this vertical line runs the full grid height at the
                    // left edge.
                    canvas.drawLine(
                            chartLeft - lineWidth / 2,
                            chartBottom - pace * i + lineWidth / 2,
                            chartLeft - lineWidth / 2,
                            chartBottom,
                            linePaint
                    );
                }
            }
        } else if (xValues.size() < 9) {
            //画y轴的坐标尺标题
            for (int i = 0; i < 11; i++) {
                // Labels read yValues.get(i) for rows 0 to 9, so this branch needs at least ten y
                // values. The data scale uses the last entry, which matches row 9 only when there
                // are exactly ten.
                if (i < 10) {
                    //画横坐标线
                    canvas.drawLine(
                            chartLeft,
                            chartBottom - pace * i + lineWidth / 2,
                            offsetX + xSpacing * 7,
                            chartBottom - pace * i + lineWidth / 2,
                            linePaint
                    );
                    yLabelPaint.setColor(textColor);
                    //画y轴的坐标刻度标题
                    String text = "" + String.valueOf(yValues.get(i));
                    Rect textRect = getTextRect(text, yLabelPaint);
                    if (i > 0) {
                        // Row 0 gets no label. The other labels end lineWidth + 2dp left of
                        // chartLeft and are vertically centred on their row.
                        canvas.drawText(text, 0, text.length(),
                                chartLeft - lineWidth - dp2px(2) - textRect.width(),
                                chartBottom - pace * i + textRect.height() / 2, yLabelPaint
                        );
                    }
                    //画y轴左侧竖直的标尺线
                    if (i == 9) {
                        canvas.drawLine(
                                chartLeft - lineWidth / 2,
                                chartBottom - pace * i + lineWidth / 2,
                                chartLeft - lineWidth / 2,
                                chartBottom,
                                linePaint
                        );
                    }
                }
                if (i == 10) {
                    // The title follows chartType the same way the tooltips format values: types 1
                    // and 3 get the first title, type 2 the second, and other types none. Its
                    // baseline is chartBottom - pace * 10, roughly 0, plus the text height minus
                    // 1dp, so it sits at the very top of the view.
                    Rect textRect = getTextRect("单位/万", yLabelPaint);
                    String textTitle = "单位/万";
                    if (chartType == 1 || chartType == 3) {
                        textTitle = "单位/万";
                        canvas.drawText(textTitle, 0, textTitle.length(),
                                chartLeft - lineWidth - dp2px(2) - textRect.width(),
                                chartBottom - pace * i + textRect.height() - dp2px(1), yLabelPaint
                        );
                    } else if (chartType == 2) {
                        textTitle = "单位/单";
                        canvas.drawText(textTitle, 0, textTitle.length(),
                                chartLeft - lineWidth - dp2px(2) - textRect.width(),
                                chartBottom - pace * i + textRect.height() - dp2px(1), yLabelPaint
                        );
                    }
                }
            }
        } else {
            //画y轴的坐标尺标题
            for (int i = 0; i < 11; i++) {
                // With nine or more x labels the horizontal lines run to the last point.
                if (i < 10) {
                    //画横坐标线
                    canvas.drawLine(
                            chartLeft,
                            chartBottom - pace * i + lineWidth / 2,
                            offsetX + xSpacing * (xValues.size() - 1),
                            chartBottom - pace * i + lineWidth / 2,
                            linePaint
                    );
                    yLabelPaint.setColor(textColor);
                    //画y轴的坐标刻度标题
                    String text = "" + String.valueOf(yValues.get(i));
                    Rect textRect = getTextRect(text, yLabelPaint);
                    if (i > 0) {
                        canvas.drawText(text, 0, text.length(),
                                chartLeft - lineWidth - dp2px(2) - textRect.width(),
                                chartBottom - pace * i + textRect.height() / 2, yLabelPaint
                        );
                    }
                    //画y轴左侧竖直的标尺线
                    if (i == yValues.size() - 1) {
                        // This left vertical line is drawn at row yValues.size() - 1, which the
                        // loop reaches only with ten or fewer y values.
                        canvas.drawLine(
                                chartLeft - lineWidth / 2,
                                chartBottom - pace * i + lineWidth / 2,
                                chartLeft - lineWidth / 2,
                                chartBottom,
                                linePaint
                        );
                    }
                }
                if (i == 10) {
                    Rect textRect = getTextRect("单位/万", yLabelPaint);
                    String textTitle = "单位/万";
                    if (chartType == 1 || chartType == 3) {
                        textTitle = "单位/万";
                        canvas.drawText(textTitle, 0, textTitle.length(),
                                chartLeft - lineWidth - dp2px(2) - textRect.width(),
                                chartBottom - pace * i + textRect.height() - dp2px(1), yLabelPaint
                        );
                    } else if (chartType == 2) {
                        textTitle = "单位/单";
                        canvas.drawText(textTitle, 0, textTitle.length(),
                                chartLeft - lineWidth - dp2px(2) - textRect.width(),
                                chartBottom - pace * i + textRect.height() - dp2px(1), yLabelPaint
                        );
                    }
                }
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        // 画x轴文字
        for (int i = 0; i < xValues.size(); i++) {
            // 只画显示在chartRect内的文字
            float x = offsetX + xSpacing * i;
            // A label and its vertical grid line appear only when the point is at or right of
            // chartLeft, matching the points drawn in drawPoints.
            if (x >= chartLeft) {
                // 画线
                xLabelPaint.setColor(textColor);
                canvas.drawLine(x, chartBottom - pace * 9, x, chartBottom, linePaint);
                // 画文字
                String text = xValues.get(i);
                Rect textRect = getTextRect(text, xLabelPaint);
                // selectIndex is one-based with 0 meaning none, hence the - 1. The colour is reset
                // at the top of each pass, so only the selected label is highlighted.
                if (i == selectIndex - 1) {
                    xLabelPaint.setColor(selectedColor);
                }
                // This baseline puts the top of the text about lineWidth + 2dp below chartBottom,
                // the same band that checkSelected tests for taps on labels.
                canvas.drawText(text, 0, text.length(), x - textRect.width() / 2,
                        chartBottom + lineWidth + dp2px(2) + textRect.height(), xLabelPaint
                );
            }
        }
        //当x的集合值小于9时画空轴标
        if (xValues.size() < 9) {
            // Empty slots up to index 7 get grid lines but no labels, completing the eight-column
            // grid. Here the test is strictly right of chartLeft.
            for (int i = xValues.size(); i < 8; i++) {
                // 只画显示在chartRect内的文字
                float x = offsetX + xSpacing * i;
                if (x > chartLeft) {
                    // 画线
                    xLabelPaint.setColor(textColor);
                    canvas.drawLine(x, chartBottom - pace * 9, x, chartBottom, linePaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * 画折线。
     */
    private void drawLines(Canvas canvas, BrokenLine brokenLine) {
        canvas.save();
        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setColor(brokenLine.drawColor);
        Map<String, Double> value = brokenLine.value;
        Path path = new Path();
        // Each series map needs a key for every x label, since the Double is unboxed, and the last
        // yValues entry sets the scale. Example: chartBottom 300, last y 100 and value 50 give y =
        // 300 - 270 * 0.5 = 165.
        path.moveTo(offsetX, (float) (chartBottom - chartBottom * 0.9f * value.get(xValues.get(0)).doubleValue() / yValues.get(yValues.size() - 1)));
        for (int i = 0; i < xValues.size(); i++) {
            // The loop starts at 0, so the first point is repeated as a zero-length segment. The
            // path joins consecutive points, including those scrolled left of chartLeft, which
            // drawContent erases.
            path.lineTo(offsetX + xSpacing * i, (float) (chartBottom - chartBottom * 0.9f * value.get(xValues.get(i)).doubleValue() / yValues.get(yValues.size() - 1)));
            dataPaint.setColor(brokenLine.drawColor);
        }
        canvas.drawPath(path, dataPaint);
        canvas.restore();
    }

    /**
     * 画折点。
     */
    private void drawPoints(Canvas canvas, BrokenLine brokenLine, int index) {
        canvas.save();

        // Sizes: small dot 2dp, selected dot 4dp, translucent halo 7dp, tooltip pointer 6dp and
        // box 30dp. Pointer plus box decides when two tooltips would overlap.
        float smallDotRadius = dp2px(2);
        float bigDotRadius = dp2px(4);
        float group1 = dp2px(7);
        //小三角形的高
        int littleTringleHeight = dp2px(6);
        //小矩形的高
        int rectHeight = dp2px(30);

        int color = brokenLine.drawColor;
        dataPaint.setColor(color);

        // 画点
        Map<String, Double> value = brokenLine.value;
        for (int i = 0; i < xValues.size(); i++) {
            // 画点的x坐标
            float x = offsetX + xSpacing * i;
            float y = (float) (chartBottom - chartBottom * 0.9f * value.get(xValues.get(i)).doubleValue() / yValues.get(yValues.size() - 1));
            // 只画chartRect内的点
            if (x >= chartLeft) {
                // The selected point gets a halo at alpha 50 and a larger dot. The style stays
                // FILL, which the tooltip helpers rely on to fill their boxes.
                if (i == selectIndex - 1) {
                    dataPaint.setStyle(Paint.Style.FILL);
                    dataPaint.setColor(ColorUtils.setAlphaComponent(color, 50));
                    canvas.drawCircle(x, y, group1, dataPaint);
                    dataPaint.setColor(color);
                    canvas.drawCircle(x, y, bigDotRadius, dataPaint);
                    //在选中处画出提示框
                    if (brokenLines.size() == 1) {
                        //画小的提示标签
                        drawTooltip(canvas, 0xFFFDF4A5, x, y - group1, value.get(xValues.get(i)));
                    } else if (brokenLines.size() == 2 && index == 1) {
                        // Tooltips for two series are drawn once, during the second series' pass,
                        // because they need both values. secondValue holds the first series' map,
                        // so firstY is that series' y at the same index.
                        float firstY = (float) (chartBottom - chartBottom * 0.9f * secondValue.get(xValues.get(i)) / yValues.get(yValues.size() - 1));
                        // If the points are closer than pointer plus box (36dp), separate tooltips
                        // would overlap. The lower point then gets the pointed tooltip and the
                        // other value goes in a plain box stacked directly above it. Example at
                        // density 1: y 200 and firstY 180 give tip 193 and pointed box 157 to 187,
                        // with the first series' box at 127 to 157.
                        if (Math.abs(y - firstY) < littleTringleHeight + rectHeight) {
                            if (y > firstY) {
                                float start = y - group1;
                                drawArrowTooltip(canvas, 0xFFFDF4A5, x, start - littleTringleHeight - rectHeight, secondValue.get(xValues.get(i)));
                                drawTooltip(canvas, 0xFFA9E3FE, x, start, value.get(xValues.get(i)));
                            } else {
                                float start = firstY - group1;
                                drawArrowTooltip(canvas, 0xFFA9E3FE, x, start - littleTringleHeight - rectHeight, value.get(xValues.get(i)));
                                drawTooltip(canvas, 0xFFFDF4A5, x, start, secondValue.get(xValues.get(i)));
                            }
                        } else {
                            // When the points are far apart, each gets its own pointed tooltip. In
                            // every case the first series' value uses 0xFFFDF4A5 and the second's
                            // 0xFFA9E3FE.
                            drawTooltip(canvas, 0xFFA9E3FE, x, y - group1, value.get(xValues.get(i)));
                            drawTooltip(canvas, 0xFFFDF4A5, x, firstY - group1, secondValue.get(xValues.get(i)));
                        }
                    }
                }
                // 画小圆点
                dataPaint.setStyle(Paint.Style.FILL);
                // The small dot is drawn filled, then stroked, on top of any halo, leaving
                // dataPaint in STROKE for the next caller.
                dataPaint.setColor(color);
                canvas.drawCircle(x, y, smallDotRadius, dataPaint);
                dataPaint.setStyle(Paint.Style.STROKE);
                dataPaint.setColor(color);
                canvas.drawCircle(x, y, smallDotRadius, dataPaint);
            }
        }
        canvas.restore();
    }

    //画两个点时候，选中的提示框（不带小三角形）
    private void drawArrowTooltip(Canvas canvas, int color, float x, float y, double value) {
        // Draws a plain box rectHeight tall, centred on x, with its bottom edge at y. It is filled
        // only because drawPoints leaves dataPaint in FILL, and serves as the upper box when two
        // tooltips are stacked.
        int rectHeight = dp2px(30);
        int pointWidth = dp2px(29);
        String textTitle = null;
        // The text size is set on the shared dataPaint and stays at 14sp; only tooltip text uses
        // it.
        dataPaint.setTextSize(sp2px(14));
        if (chartType == 1 || chartType == 3) {
            // Types 1 and 3 format the value with Utils.getTwo, type 2 truncates it with (int),
            // and any other type draws nothing.
            textTitle = Utils.getTwo(value);
            Rect textRect = getTextRect(textTitle, dataPaint);
            int textWidth = textRect.width();
            // The half width is textWidth / 2 + 5 pixels; text narrower than 58dp gets a fixed
            // half width of 30dp instead. Example at density 1: text 80px wide gives 40 + 5 = 45,
            // a 90px box.
            float rectWidth = textWidth / 2 + 5;
            Path path = new Path();
            path.moveTo(x, y);
            //小矩形的宽
            if (textWidth < pointWidth + pointWidth) {
                rectWidth = rectHeight;
            }
            //画小矩形
            path.lineTo(x - rectWidth, y);
            path.lineTo(x - rectWidth, y - rectHeight);
            path.lineTo(x + rectWidth, y - rectHeight);
            path.lineTo(x + rectWidth, y);
            path.lineTo(x, y);
            dataPaint.setColor(color);
            canvas.drawPath(path, dataPaint);
            //在矩形框里面画文字
            dataPaint.setColor(Color.DKGRAY);
            // A baseline at y - (rectHeight - textHeight) / 2 centres the glyph bounds vertically
            // in the box.
            canvas.drawText(textTitle, x - textRect.width() / 2, y - (rectHeight - textRect.height()) / 2, dataPaint);
        } else if (chartType == 2) {
            // Type 2 draws the same box with the value truncated toward zero, so 12.9 shows as 12.
            textTitle = "" + (int) value;
            Rect textRect = getTextRect(textTitle, dataPaint);
            int textWidth = textRect.width();
            float rectWidth = textWidth / 2 + 5;
            Path path = new Path();
            path.moveTo(x, y);
            //小矩形的宽
            if (textWidth < pointWidth + pointWidth) {
                rectWidth = rectHeight;
            }
            //画小矩形
            path.lineTo(x - rectWidth, y);
            path.lineTo(x - rectWidth, y - rectHeight);
            path.lineTo(x + rectWidth, y - rectHeight);
            path.lineTo(x + rectWidth, y);
            path.lineTo(x, y);
            dataPaint.setColor(color);
            canvas.drawPath(path, dataPaint);
            //在矩形框里面画文字
            dataPaint.setColor(Color.DKGRAY);
            canvas.drawText(textTitle, x - textRect.width() / 2, y - (rectHeight - textRect.height()) / 2, dataPaint);
        }
    }

    //画小提示标签（带小三角形）
    private void drawTooltip(Canvas canvas, int color, float x, float y, double value) {
        // Draws a pointed callout. The tip sits at (x, y), a 6dp triangle rises to the box, and
        // the box spans y - 6dp to y - 36dp. Callers pass the point's y minus the 7dp halo radius,
        // so the tip clears the halo.
        int littleTringleHeight = dp2px(6);
        int rectHeight = dp2px(30);
        int pointWidth = dp2px(29);
        String textTitle = null;
        dataPaint.setTextSize(sp2px(14));
        if (chartType == 1 || chartType == 3) {
            textTitle = Utils.getTwo(value);
            Rect textRect = getTextRect(textTitle, dataPaint);
            int textWidth = textRect.width();
            float rectWidth = textWidth / 2 + 5;
            Path path = new Path();
            path.moveTo(x, y);
            //小矩形的宽
            if (textWidth < pointWidth + pointWidth) {
                // rectWidth is the half width of the box. Text narrower than 2*pointWidth (58dp)
                // gets a fixed half width of rectHeight, which gives a 60dp wide box. The box
                // height is rectHeight, which also centres the text. Example at
                // density 1: text 40px wide gives a box 60 by 30.
                rectWidth = rectHeight;
            }
            //画小三角形和小矩形
            path.lineTo(x - littleTringleHeight, y - littleTringleHeight);
            path.lineTo(x - rectWidth, y - littleTringleHeight);
            path.lineTo(x - rectWidth, y - littleTringleHeight - rectHeight);
            path.lineTo(x + rectWidth, y - littleTringleHeight - rectHeight);
            path.lineTo(x + rectWidth, y - littleTringleHeight);
            path.lineTo(x + littleTringleHeight, y - littleTringleHeight);
            path.lineTo(x, y);
            dataPaint.setColor(color);
            canvas.drawPath(path, dataPaint);
            //在矩形框里面画文字
            dataPaint.setColor(0xff957077);
            // The baseline is centred in the box as in drawArrowTooltip, shifted up by the pointer
            // height.
            canvas.drawText(textTitle, x - textRect.width() / 2, y - littleTringleHeight - (rectHeight - textRect.height()) / 2, dataPaint);
        } else if (chartType == 2) {
            // Type 2 repeats the same shape with the value shown as a truncated integer.
            textTitle = "" + (int) value;
            Rect textRect = getTextRect(textTitle, dataPaint);
            int textWidth = textRect.width();
            float rectWidth = textWidth / 2 + 5;
            Path path = new Path();
            path.moveTo(x, y);
            //小矩形的宽
            if (textWidth < pointWidth + pointWidth) {
                rectWidth = rectHeight;
            }
            //画小三角形和小矩形
            path.lineTo(x - littleTringleHeight, y - littleTringleHeight);
            path.lineTo(x - rectWidth, y - littleTringleHeight);
            path.lineTo(x - rectWidth, y - littleTringleHeight - rectHeight);
            path.lineTo(x + rectWidth, y - littleTringleHeight - rectHeight);
            path.lineTo(x + rectWidth, y - littleTringleHeight);
            path.lineTo(x + littleTringleHeight, y - littleTringleHeight);
            path.lineTo(x, y);
            dataPaint.setColor(color);
            canvas.drawPath(path, dataPaint);
            //在矩形框里面画文字
            dataPaint.setColor(0xff957077);
            canvas.drawText(textTitle, x - textRect.width() / 2, y - littleTringleHeight - (rectHeight - textRect.height()) / 2, dataPaint);
        }
    }

    /**
     * One-based index of the selected x label, or 0 when nothing is selected.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * 抬起时，记录是否有选中折点。
     */
    private void checkSelected(MotionEvent ev) {
        // Tests each series' visible points against a 30dp square, 15dp on each side. The first
        // hit on a point that is not already selected selects it, redraws and stops; tapping the
        // selected point again changes nothing.
        float section = dp2px(15);
        float x = ev.getX();
        float y = ev.getY();
        for (BrokenLine brokenLine : brokenLines) {
            for (int i = 0; i < xValues.size(); i++) {
                float pointX = offsetX + xSpacing * i;
                if (pointX < chartLeft) {
                    continue;
                }
                float pointY = (float) (chartBottom - chartBottom * 0.9f * brokenLine.value.get(xValues.get(i)).doubleValue() / yValues.get(yValues.size() - 1));
                if (x >= pointX - section && x <= pointX + section
                        && y >= pointY - section && y <= pointY + section) {
                    if (selectIndex != i + 1) {
                        selectIndex = i + 1;
                        invalidate();
                        return;
                    }
                }
                //如果在图上没有点选中，就判断下坐标
                // 也判断是否选中的x坐标
                Rect rect = getTextRect(xValues.get(i), xLabelPaint);
                // The x label is also a tap target: its own width centred on the point, from
                // lineWidth + 2dp below chartBottom down by the text height, matching where
                // drawAxes draws it. It is checked once per series, with the same outcome each
                // time.
                float xAxisTextX = offsetX + xSpacing * i;
                float xAxisTextY = chartBottom + lineWidth + dp2px(2);
                if (x >= xAxisTextX - rect.width() / 2 && x <= xAxisTextX + rect.width() / 2 &&
                        y >= xAxisTextY && y <= xAxisTextY + rect.height()) {
                    if (selectIndex != i + 1) {
                        selectIndex = i + 1;
                        invalidate();
                        return;
                    }
                }
            }
        }
    }

    /**
     * sp转px。
     */
    private int sp2px(int value) {
        // Uses scaledDensity, so text sizes follow the user's font scale; rounding works as in
        // dp2px.
        float v = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (v * value + 0.5f * (value >= 0 ? 1 : -1));
    }

    /**
     * 抬起开始弹动效果。
     */
    private void startFling() {
        if (!scrollable) {
            return;
        }

        // Velocity is in pixels per second. At 10000 or more the fling covers the whole scroll
        // range in one second; slower flings scale both distance and duration down. Example: range
        // 600px and velocity -5000 give a distance of 300 over 500ms.
        final float velocityX = getVelocity();
        float distance = maxOffsetX - minOffsetX;
        if (Math.abs(velocityX) < 10000) {
            distance = (maxOffsetX - minOffsetX) * Math.abs(velocityX) / 10000f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, distance);
        animator.setDuration((long) (distance / (maxOffsetX - minOffsetX) * 1000));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Each update moves offsetX by the current animated value in the velocity's
                // direction, toward minOffsetX for negative velocity, and clamps at the bound.
                if (velocityX < 0 && offsetX > minOffsetX) {
                    if (offsetX - value <= minOffsetX) {
                        offsetX = minOffsetX;
                    } else {
                        offsetX -= value;
                    }
                } else if (velocityX > 0 && offsetX < maxOffsetX) {
                    if (offsetX + value >= maxOffsetX) {
                        offsetX = maxOffsetX;
                    } else {
                        offsetX += value;
                    }
                }
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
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
        animator.start();
    }

    private void trackVelocity(MotionEvent ev) {
        if (!scrollable) {
            return;
        }

        // The tracker is obtained on the first event and recycled by releaseVelocityTracker, which
        // onTouchEvent calls on up and cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float getVelocity() {
        if (velocityTracker != null) {
            // computeCurrentVelocity(1000) gives pixels per second. Without a tracker the velocity
            // is 0.
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before onTouchEvent. The parent is told not to intercept at the start of every
        // event, and clickable is decided before onTouchEvent handles ACTION_UP.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                gestureDownX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float distanceX = upX - gestureDownX;
                float distanceY = upY - downY;
                // A gesture counts as a tap only if it ends within 25dp of its start on both axes;
                // otherwise checkSelected is skipped.
                if (Math.abs(Math.abs(distanceX)) < dp2px(25) && Math.abs(Math.abs(distanceY)) < dp2px(25)) {
                    clickable = true;
                } else {
                    clickable = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                distanceX = moveX - gestureDownX;
                distanceY = moveY - downY;
                // A mostly horizontal move keeps the parent blocked. A mostly vertical move
                // releases it, letting an enclosing vertical scroller take over.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if ((distanceX > 0 && offsetX == chartLeft) || (distanceX > 0 && offsetX < chartLeft)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 保存控件宽高
        viewWidth = getWidth();
        // Every layout recomputes this geometry and resets offsetX to chartLeft, so any scroll
        // position is lost.
        viewHeight = getHeight();
        // 计算表格左侧y坐标的宽度
        float maxValueTextWidth = getTextRect("单位/万", yLabelPaint).width();
        maxValueTextWidth = maxValueTextWidth > 0 ? maxValueTextWidth : 0;
        // chartLeft fits the wider of the unit title and every y label, plus 4dp and one stroke
        // width.
        for (int i = 0; i < yValues.size(); i++) {
            float tempTextWidth = getTextRect("" + String.valueOf(yValues.get(i)), yLabelPaint).width();
            if (tempTextWidth > maxValueTextWidth) {
                maxValueTextWidth = tempTextWidth;
            }
        }
        //x坐标和表格的间隙dp
        int distance = dp2px(2);
        //图像和xlabel的间距dp
        int spaceXDp = dp2px(3);
        //表格左侧x坐标（像素）
        chartLeft = (int) (maxValueTextWidth + dp2px(4) + lineWidth);
        // 图表底部y坐标
        maxLabelRect = getTextRect("000", xLabelPaint);
        // The x-axis band is the tallest measured label. With fewer than nine labels a ten-digit
        // placeholder is measured instead of the real labels.
        float xAxisHeight = maxLabelRect.height();
        if (xValues.size() < 9) {
            for (int i = 0; i < 8; i++) {
                Rect textRect = getTextRect("0000000000", xLabelPaint);
                if (textRect.height() > xAxisHeight) {
                    xAxisHeight = textRect.height();
                }
                if (textRect.width() > maxLabelRect.width()) {
                    maxLabelRect = textRect;
                }
            }
            // Measured up from the view's bottom, chartBottom leaves 2dp, the label height, 3dp
            // and one stroke width.
            chartBottom = (int) (viewHeight - distance - xAxisHeight - spaceXDp - lineWidth
            );
            // 初始化x轴偏移量
            offsetX = chartLeft;
            // 允许x轴偏移的最大和最小值
            minOffsetX = (viewWidth - (viewWidth - chartLeft) * 0.1f) - xSpacing * 7;
            maxOffsetX = offsetX;
        } else {
            for (int i = 0; i < xValues.size(); i++) {
                Rect textRect = getTextRect("" + xValues.get(i), xLabelPaint);
                if (textRect.height() > xAxisHeight) {
                    xAxisHeight = textRect.height();
                }
                if (textRect.width() > maxLabelRect.width()) {
                    maxLabelRect = textRect;
                }
            }
            chartBottom = (int) (viewHeight - distance - xAxisHeight - spaceXDp - lineWidth
            );
            // 初始化x轴偏移量
            offsetX = chartLeft;
            // 允许x轴偏移的最大和最小值
            minOffsetX = (viewWidth - (viewWidth - chartLeft) * 0.1f) - xSpacing * (xValues.size() - 1);
            maxOffsetX = offsetX;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Velocity is tracked before the switch so ACTION_UP is included. Returning true for every
        // event keeps the whole gesture on this view.
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //刷新点的选定位置
                selectIndex = 0;
                //图表移动
                if (xValues.size() < 9) {
                    // Any move clears the selection. Dragging happens only when the content (eight
                    // slots, or one xSpacing per label) is wider than the plot area. dx is
                    // measured from the previous move, and offsetX is clamped to [minOffsetX,
                    // maxOffsetX].
                    if (xSpacing * 8 > viewWidth - chartLeft) {
                        float dx = ev.getX() - downX;
                        downX = ev.getX();
                        if (offsetX + dx < minOffsetX) {
                            offsetX = minOffsetX;
                        } else if (offsetX + dx > maxOffsetX) {
                            offsetX = maxOffsetX;
                        } else {
                            offsetX += dx;
                        }
                        invalidate();
                    }
                } else {
                    if (xSpacing * xValues.size() > viewWidth - chartLeft) {
                        float dx = ev.getX() - downX;
                        downX = ev.getX();
                        if (offsetX + dx < minOffsetX) {
                            offsetX = minOffsetX;
                        } else if (offsetX + dx > maxOffsetX) {
                            offsetX = maxOffsetX;
                        } else {
                            offsetX += dx;
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // clickable was set by dispatchTouchEvent for this same up event.
                if (clickable) {
                    checkSelected(ev);
                }
                startFling();

            // ACTION_UP falls through to here, so the tracker is released after startFling has
            // read its velocity.
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * Returns the list itself, so changes by a caller show up on the next draw.
     */
    public List<String> getxValue() {
        return xValues;
    }

    /**
     * Only swaps the list. There is no layout, redraw or xSpacing update, unlike setValue.
     */
    public void setxValue(List<String> xValues) {
        this.xValues = xValues;
    }

    public List<BrokenLine> getValue() {
        return brokenLines;
    }

    public List<Integer> getyValue() {
        return yValues;
    }

    /**
     * 设置折线、x轴文字、y轴刻度内容和图的类型
     */
    public void setValue(List<BrokenLine> value, List<String> xValues, List<Integer> yValues, int type) {
        // Keeps the caller's lists rather than copies. value and xValues must be non-null, since
        // both are iterated below, and each series map needs an entry for every label.
        this.brokenLines = value;
        this.xValues = xValues;
        this.yValues = yValues;
        // A null or empty y list becomes ten entries, 0, 2, ..., 18. That satisfies the indexing
        // in drawAxes and makes 18 the top of the scale.
        if (this.yValues == null || this.yValues.isEmpty()) {
            if (this.yValues == null) {
                this.yValues = new ArrayList<>();
            }
            for (int i = 0; i < 10; i++) {
                this.yValues.add(i * 2);
            }
        }
        // secondValue ends up as the first series' map, which drawPoints reads when pairing
        // tooltips.
        for (int i = 0; i < value.size(); i++) {
            if (i == 0) {
                secondValue = value.get(0).value;
            }
        }
        this.chartType = type;
        this.selectIndex = 0;
        // onLayout, triggered by requestLayout, resets offsetX again using the new chartLeft.
        this.offsetX = chartLeft;
        // Points are at least 50dp apart, wider where a label (one with its year) needs it.
        xSpacing = dp2px(50);
        for (String x : xValues) {
            // Example at density 3: a 180px label gives 180 + 18 = 198, wider than the 150px
            // minimum.
            xSpacing = Math.max(xSpacing, (int) xLabelPaint.measureText(x) + dp2px(6));
        }
        requestLayout();
        invalidate();
    }

    /**
     * Takes the one-based index used throughout; 0 clears the selection.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: background first, then legend and grid, then content, whose layer erase
        // only touches the series lines.
        canvas.drawColor(backgroundColor);
        //画图例
        drawLegend(canvas);
        // 绘制表格和标题
        drawAxes(canvas);
        //画内容
        drawContent(canvas);
    }

    /**
     * One series. remark is its legend text, drawColor its line and dot colour, and value maps
     * each x label to its number. The map starts empty and must be filled for every label in
     * xValues.
     */
    public static class BrokenLine {
        public String remark;
        public int drawColor;
        public Map<String, Double> value;

        public BrokenLine() {
            value = new HashMap<>();
        }
    }
}
