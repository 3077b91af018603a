/*
 * Draws a ring chart centred in the view. Each onDraw sets the centre and a square bounding
 * rectangle from the view size and outerRadius, replaces the segment list with hard-coded
 * segments, and draws them as consecutive pie wedges from startAngle. It then covers the middle
 * with a white circle of innerRadius, which turns the pie into a ring, and marks each segment's
 * mid-angle with dots and a line. drawArcs and drawSegmentLines walk the list with the same
 * running angle, so the markers line up with their wedges.
 */
package com.dorderia.renovation.widget.analysis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;

import java.util.ArrayList;
import java.util.List;

public class AnalysisView extends View {
    //中心位置
    private Point center = new Point();
    //外部圆弧半径
    private float outerRadius = 100;
    //内部圆半径
    private float innerRadius = 50;
    //圆弧矩形
    private RectF arcRect = new RectF();
    //圆弧画笔
    private Paint arcPaint = new Paint();
    //辅助画笔
    private Paint auxPaint = new Paint();
    //扇形信息集合
    private List<AnalysData> dataList = new ArrayList<>();
    //扇形开始角度
    private float startAngle;

    private float angleOffset;

    public AnalysisView(Context context) {
        this(context, null);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnalysisView);
        // Reads the first attribute of the AnalysisView styleable by index, defaulting to 0
        // degrees, which drawArc treats as the 3 o'clock direction.
        startAngle = ta.getFloat(0, 0);
        angleOffset = ta.getFloat(1, 0);
        // Returns the TypedArray for reuse, so it must come after all reads.
        ta.recycle();
    }

    private void drawSegmentLines(Canvas canvas) {
        if (dataList != null && dataList.size() > 0) {
            // Same running angle as drawArcs: with start 0 and sweeps 100 and 60, the second
            // marker's wedge begins at 100.
            float tempAngle = startAngle;
            for (int i = 0; i < dataList.size(); i++) {
                AnalysData data = dataList.get(i);
                drawSegmentLine(canvas, tempAngle, data.getAngle(), i);
                tempAngle = tempAngle + data.getAngle();
            }
        }
    }

    /**
     * 画扇形之间的线
     *
     * @param canvas
     * @param startAngle 扇形扇形开始的角度
     * @param sweepAngle 扇形扇形滑过的角度
     * @param i          扇形相对第几个
     */
    private void drawSegmentLine(Canvas canvas, float startAngle, float sweepAngle, int i) {
        //扇形中间间隔
        float segmentLineRadius = (outerRadius - innerRadius) / 2 + innerRadius;
        // Bisects the wedge: a start of 100 with a sweep of 60 gives 130 degrees.
        float angle = startAngle + sweepAngle / 2;
        //圆弧角度的弧度值
        double radian = angle * Math.PI / 180;
        //求x，y坐标
        int x = (int) (Math.cos(radian) * segmentLineRadius) + center.x;
        // Screen y grows downward, so increasing angles turn clockwise, the same direction drawArc
        // sweeps.
        int y = (int) (Math.sin(radian) * segmentLineRadius) + center.y;
        Log.e("startX = " + x + ", startY = " + y + ", radius =" + segmentLineRadius);
        arcPaint.setColor(Color.BLUE);
        canvas.drawCircle(x, y, 10, arcPaint);
        //求x，y坐标
        segmentLineRadius = outerRadius + innerRadius;
        // The stop radius is outerRadius + innerRadius, 150 with the defaults, so the line runs
        // from the ring's middle (75) to 50 pixels past its outer edge.
        int stopX = (int) (Math.cos(radian) * segmentLineRadius) + center.x;
        int stopY = (int) (Math.sin(radian) * segmentLineRadius) + center.y;
        canvas.drawCircle(stopX, stopY, 10, arcPaint);
        canvas.drawLine(x, y, stopX, stopY, arcPaint);
    }

    /**
     * 画扇形
     *
     * @param canvas
     */
    private void drawArcs(Canvas canvas) {
        if (dataList != null && dataList.size() > 0) {
            float tempAngle = startAngle;
            for (int i = 0; i < dataList.size(); i++) {
                AnalysData data = dataList.get(i);
                arcPaint.setColor(data.getAngleColor());
                // useCenter is true, so each arc is closed to the centre as a filled wedge; its
                // inner part is hidden later by the white circle.
                canvas.drawArc(arcRect, tempAngle,data.getAngle(), true, arcPaint);
                Log.e("canvas.drawArc(mRectF, "+tempAngle+", "+data.getAngle()+", true, mArcPaint);");
                tempAngle = tempAngle + data.getAngle();
            }
        }
    }

    /**
     * 构造一些假数据
     *
     * @return
     */
    private List<AnalysData> getAnalysData() {
        // Five fixed segments whose sweeps (100, 60, 40, 84, 76) total 360, so together they close
        // a full circle; colours are resolved from resources on each call.
        List<AnalysData> analysDatas = new ArrayList<>();
        AnalysData analysData = new AnalysData();
        analysData.setAngle(100);
        int colorId = ContextCompat.getColor(getContext(),R.color.app_style_color);
        analysData.setAngleColor(colorId);
        analysDatas.add(analysData);

        analysData = new AnalysData();
        analysData.setAngle(60);
        colorId = ContextCompat.getColor(getContext(),R.color.colorAccent);
        analysData.setAngleColor(colorId);
        analysDatas.add(analysData);

        analysData = new AnalysData();
        analysData.setAngle(40);
        colorId = ContextCompat.getColor(getContext(),R.color.blue_73a0e3);
        analysData.setAngleColor(colorId);
        analysDatas.add(analysData);

        analysData = new AnalysData();
        analysData.setAngle(84);
        colorId = ContextCompat.getColor(getContext(),R.color.colorBack);
        analysData.setAngleColor(colorId);
        analysDatas.add(analysData);

        analysData = new AnalysData();
        analysData.setAngle(76);
        colorId = ContextCompat.getColor(getContext(),R.color.blue_73a0e3);
        analysData.setAngleColor(colorId);
        analysDatas.add(analysData);


        return analysDatas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //抗锯齿
        arcPaint.setAntiAlias(true);
        //防抖动
        arcPaint.setDither(true);
        //X轴的中心位置坐标（左右位置）
        center.x = getWidth() / 2;
        //Y轴的中心位置坐标（上下位置）
        center.y = getHeight() / 2;

        //四点绘制矩形
        arcRect.left = center.x - outerRadius;
        // Square of side 2 × outerRadius around the centre: a 400×300 view gives (100, 50, 300,
        // 250).
        arcRect.top = center.y - outerRadius;
        arcRect.right = center.x + outerRadius;
        arcRect.bottom = center.y + outerRadius;
        arcPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(arcRect,arcPaint);
        // The list is rebuilt from hard-coded segments on every draw, so whatever dataList held
        // before is replaced.
        dataList = getAnalysData();
        drawArcs(canvas);
        arcPaint.setColor(Color.WHITE);
        // Drawn after the wedges so it hides their centres, and before the segment lines so those
        // stay on top.
        canvas.drawCircle(center.x, center.y, innerRadius, arcPaint);
        drawSegmentLines(canvas);
    }
}
