/*
 * Draws a vertical legend of PieColorData entries, each a small filled circle beside two rows of
 * label and value text. setData stores the list and invalidates, then onDraw calls drawLegend.
 * drawLegend first sums the entry heights to centre the block vertically, then draws each entry
 * while moving a running y position down. The two Paints are shared and recolored before each
 * string.
 */
package com.dorderia.renovation.widget.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorderia.renovation.utils.Utils;

import java.util.List;

public class PieColorView extends View {

    private List<PieColorData> pieData;

    private int circleRadius = 10; // 小圆半径
    private int circleColor = Color.parseColor("#FFD700"); // 小圆颜色

    private int labelSize; // label字体大小
    private int labelColor = Color.parseColor("#666666"); // label字体颜色

    private int labelValueSize; // labelValue字体大小
    private int labelValueColor = Color.parseColor("#999999"); // labelValue字体颜色

    private int twoLineLabelColor = Color.parseColor("#999999"); // 第二行label字体颜色
    private int twoLineColor = Color.parseColor("#FFD700") ; // 第二行labelValue字体颜色

    private int textStartOffset = 10; // 小圆右边起始位置偏移量
    private int labelSpacing = 10;  // 两个文本间的距离
    private int lineSpacing = 5;  // 第一行文本底部到第二行文本顶部间的距离
    private int rowSpacing = 10;  // 两个列表项间的距离

    private Paint circlePaint;
    private Paint textPaint;

    public PieColorView(Context context) {
        this(context, null);
    }

    public PieColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        circlePaint = new Paint();
        textPaint = new Paint();
        init(context);
    }


    /**
     * Overrides the field defaults with density-scaled pixel sizes: 5 dp for the radius, text
     * offset, label spacing and row spacing, 2 dp between lines, and 12 sp text.
     */
    private void init(Context context) {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circleRadius = Utils.dipToPixels(context, 5);
        textStartOffset = Utils.dipToPixels(context, 5);
        labelSpacing = Utils.dipToPixels(context, 5);
        rowSpacing = Utils.dipToPixels(context, 5);
        lineSpacing = Utils.dipToPixels(context, 2);

        textPaint.setTextSize(Utils.spToPixels(context, 12));
        textPaint.setAntiAlias(true);
    }

    private void drawLegend(Canvas canvas) {
        // An unset or empty list draws nothing.
        if (pieData == null || pieData.size() == 0) {
            return;
        }
        float textSingleHeight; // 文本一行高度
        int legendTotalHeight; // 文本总体高度
        int textStartX; // 文本起始x坐标点
        float circleStartY; // 小圆中心y坐标，之后用作文本基线y坐标
        float twoLineHeight; // 用于定位小圆中心的文本高度
        float startY;
        int size = pieData.size();

        // One text line's height, from ascent to descent; the row positions and total height are
        // built from it.
        textSingleHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        legendTotalHeight = 0;
        for (int i = 0; i < size; i++) {
            // The compound assignment truncates each float sum to int. With 3 entries, line height
            // 36, lineSpacing 4 and rowSpacing 10, the total is 3*(72+4)+2*(10+10) = 268.
            legendTotalHeight +=  ((textSingleHeight * 2) + lineSpacing);
            if (i < size - 1) {
                // The extra 10 px gap is added only between entries, matching the step applied to
                // startY after each drawn entry.
                legendTotalHeight += rowSpacing + 10;
            }
        }
        // 文本开始X轴坐标点
        textStartX = circleRadius * 2 + textStartOffset;
        // Ascent and top are negative and top lies at or above ascent, so this is the full line
        // box plus the headroom above the ascent; half of it centres the circle in the else
        // branch.
        twoLineHeight = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top)
                + (textPaint.getFontMetrics().ascent - textPaint.getFontMetrics().top);
        // 文本开始Y轴坐标点
        startY = (getHeight() - legendTotalHeight) / 2;

        // startY begins at half the leftover height by int division (a 400 px view with a 268 px
        // legend gives 66, and so does 401 px); after each entry it moves to the second baseline
        // plus rowSpacing + 10.
        for (int i = 0; i < size; i++) {
            PieColorData data = pieData.get(i);
            String label = data.getLabel();
            String labelValue = data.getLabelValue();
            String twoLineLabel = data.getTwoLineLabel();
            // All four strings go straight to measureText or drawText, so every entry needs each
            // of them set.
            String twoLineValue = data.getTwoLineValue();

            // 圆中心点位置
            circlePaint.setColor(data.getCircleColor());
            // When the circle is taller than one text line, its top aligns with the entry top;
            // otherwise its centre sits half of twoLineHeight below the entry top.
            if (circleRadius * 2 > textSingleHeight) {
                circleStartY =  circleRadius + startY;
                canvas.drawCircle(circleRadius, circleStartY, circleRadius,
                        circlePaint);
            } else {
                circleStartY =  twoLineHeight / 2 + startY;
                canvas.drawCircle(circleRadius, circleStartY, circleRadius,
                        circlePaint);
            }
            // 第一行坐标点
            circleStartY = startY + textSingleHeight;
            // 绘制第一行文字
            textPaint.setColor(labelColor);
            // circleStartY is reused as a text baseline; the first row's baseline is one line
            // height below the entry top.
            canvas.drawText(label, textStartX, circleStartY, textPaint);
            // 绘制第一行label的值
            float labelWidth = textPaint.measureText(label);
            textPaint.setColor(labelValueColor);
            // Values start after the first-row label width plus labelSpacing, and the second row
            // reuses that x, so both values line up.
            canvas.drawText(labelValue, labelWidth + textStartX + labelSpacing, circleStartY, textPaint);

            // 第二行坐标点
            circleStartY = startY + textSingleHeight * 2 + lineSpacing;
            // 绘制第二行文字
            textPaint.setColor(twoLineLabelColor);
            canvas.drawText(twoLineLabel, textStartX, circleStartY, textPaint);
            // 绘制第二行label的值
            textPaint.setColor(data.getCircleColor());
            // The second-row value is drawn in the entry's circle color rather than
            // labelValueColor.
            canvas.drawText(twoLineValue, labelWidth + textStartX + labelSpacing, circleStartY, textPaint);

            // 下一个文本区开始位置
            startY = circleStartY + rowSpacing + 10;
        }
    }


    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getLabelSize() {
        return labelSize;
    }

    public int getLabelValueColor() {
        return labelValueColor;
    }

    public int getLabelValueSize() {
        return labelValueSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLegend(canvas);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * The radius sets both the circle size and the text x offset; it replaces init's 5 dp value
     * and takes effect at the next draw.
     */
    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    /**
     * Keeps the given list itself and requests a redraw, which runs drawLegend over it.
     */
    public void setData(List<PieColorData> pieData) {
        this.pieData = pieData;
        invalidate();
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public void setLabelValueColor(int labelValueColor) {
        this.labelValueColor = labelValueColor;
    }

    public void setLabelValueSize(int labelValueSize) {
        this.labelValueSize = labelValueSize;
    }
}
