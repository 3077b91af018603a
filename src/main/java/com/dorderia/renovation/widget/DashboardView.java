/*
 * Draws an upper half-circle gauge: a plain track arc, a progress arc shaded by a green-yellow-red
 * sweep gradient, the labels 低 and 高 at its ends, and a money-formatted value. runAnimation
 * animates displayValue toward mySize and sweepAngle toward the share of averageSize that mySize
 * fills, capped at 180 degrees, over two seconds, invalidating the view on each frame. It runs
 * from onMeasure and from reSet. The plain setters only store values for the next run. All sizes
 * scale from dialSize, which onMeasure takes from the measured width.
 */
package com.dorderia.renovation.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.Utils;

/**
 * Description:自定义仪表盘view
 */
public class DashboardView extends View {

    // color of dashboard
    private int trackColor;
    // accent color, used for the value text
    private int accentColor;
    // color gradient
    private int[] gradientColors;
    // view center x
    private float centerX;
    // view center y
    private float centerY;
    // dashboard size
    private int dialSize;
    // paint for draw track line
    private Paint trackPaint;
    //paint for draw the progress line
    private Paint progressPaint;
    // paint for draw text
    private Paint textPaint;
    private Paint shadowPaint;
    private Paint highlightPaint;
    private Paint borderPaint;

    // arc's range
    private RectF arcBounds;
    //动画
    private AnimatorSet animatorSet;

    // current sweep angle of the progress arc
    private float sweepAngle;

    // value the full arc stands for
    private float averageSize;

    // value to show
    private float mySize;

    /**
     * This is the number shown in the text. It counts from 0 (after reSet) to mySize while the animation runs.
     */
    private float displayValue;

    private Paint basePaint;


    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // get custom view's param
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashboardView,
                defStyleAttr, 0);

        int typedArrayIndexCount = typedArray.getIndexCount();

        for (int i = 0; i < typedArrayIndexCount; i++) {
            int indexValue = typedArray.getIndex(i);
            // Cases 0 and 1 are positions within R.styleable.DashboardView. Only attributes
            // actually set are visited, so a color missing from XML stays 0 (transparent), not the
            // black default.
            switch (indexValue) {
                case 0:
                    trackColor = typedArray.getColor(indexValue, Color.BLACK);
                    break;
                case 1:
                    accentColor = typedArray.getColor(indexValue, Color.BLACK);
                    break;
            }

        }
        // The TypedArray must be recycled after reading, or the styled-attribute buffer is not
        // returned.
        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        // initial track line paint
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        // initial text paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        borderPaint=new Paint();
        borderPaint.setAntiAlias(true);

        animatorSet=new AnimatorSet();

        progressPaint=new Paint();
        //初始化颜色数组
        gradientColors=new int[3];
        gradientColors[0] = ContextCompat.getColor(getContext(), R.color.color_green);
        gradientColors[1] = ContextCompat.getColor(getContext(), R.color.color_yellow);
        gradientColors[2] = ContextCompat.getColor(getContext(), R.color.color_red);

    }

    private void runAnimation() {
        // Starts from the current displayValue, so a re-run from onMeasure continues from where
        // the number already is.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(displayValue, mySize);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                displayValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        // Caps the fill at averageSize. For example, mySize 150 with averageSize 100 targets 180
        // degrees, and mySize 50 targets 90 degrees.
        double min = mySize > averageSize ? averageSize : mySize;
        ValueAnimator valueAnimator2 = null;
        // When min is 0 or below, the arc is not animated and keeps its angle. min > 0 also
        // implies averageSize > 0, so the division below never uses zero.
        if (min > 0) {
            valueAnimator2 = ValueAnimator.ofFloat(sweepAngle, (float) (min / averageSize * 180));
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (float) animation.getAnimatedValue();
                    DashboardView.this.postInvalidate();
                }
            });
        }

        // Cancels any running set first, so two animations never write displayValue and sweepAngle
        // at the same time.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        if(valueAnimator2!=null){
            animatorSet.playTogether(valueAnimator1, valueAnimator2);
        }else{
            animatorSet.playTogether(valueAnimator1);
        }

        animatorSet.start();

    }

    private SweepGradient createSweepGradient(){
        // Color stops sit at 0, 35/90 and sweepAngle/360 of a full turn. The 180-degree rotation
        // below moves the gradient's start to the left end, where the arcs begin.
        SweepGradient sweepGradient=new SweepGradient(centerX,centerY-dialSize/20/2-1.0f,gradientColors
                ,new float[]{0.0f,35.0f/90,sweepAngle/360});
        Matrix matrix=new Matrix();
        matrix.setRotate(180,centerX,centerY);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw dashboard
        trackPaint.setStrokeWidth(dialSize / 20);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setDither(true);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(trackColor);

        arcBounds = new RectF(dialSize / 20, dialSize / 20, dialSize -
                dialSize / 20, dialSize - dialSize / 20);

        // Starting at 180 degrees and sweeping 180 draws the top half from left to right through
        // the top.
        canvas.drawArc(arcBounds, 180f, 180F, false, trackPaint);

        trackPaint.setColor(accentColor);

        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(dialSize / 20);
        progressPaint.setShader(createSweepGradient());

        //绘制进度
        canvas.drawArc(arcBounds, 180f, sweepAngle, false, progressPaint);

        //绘制和进度值
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setShader(null);
        int textColor = ContextCompat.getColor(getContext(), R.color.colorB6b6b6);

        //绘制低字
        textPaint.setColor(textColor);
        textPaint.setTextSize(dialSize / 15);
        canvas.drawText("低", dialSize / 25, (dialSize * 1) / 5, textPaint);

        //绘制高字
        textPaint.setColor(textColor);
        textPaint.setTextSize(dialSize / 15);
        Rect bounds = new Rect();
        String text = "高";
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The measured text width lets 高 end dialSize/25 from the right edge, mirroring the left
        // inset of 低.
        canvas.drawText("高", dialSize - dialSize / 25 - bounds.width(), (dialSize * 1) / 5, textPaint);

        //绘制进度值
        String centerText = "已用:¥" + Utils.formatNumber(displayValue);
        textPaint.setColor(accentColor);
        textPaint.setTextSize(dialSize / 20);
        // Drawn with its baseline at centerY, the height of the arc's end points.
        canvas.drawText(centerText, (dialSize * 1) / 8, centerY, textPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // A non-exact spec takes two-thirds of the offered width and three-quarters of the offered
        // height; for example, an AT_MOST width of 900 gives 600.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = widthSize*2/3;
        } else {
            width = widthSize;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = heightSize*3/4;
        } else {
            height = heightSize;
        }

        // The dial size and center come from width alone, so the height only sets the view's box.
        dialSize = width;
        centerX = centerY = width / 2f;

        setMeasuredDimension(width, height);

        // Every measure pass restarts the animation from the current values.
        runAnimation();
    }

    /**
     * 重设数值并重新播放动画
     */
    public void reSet(int mySize,int averageSize){
        // Both values drop to 0, so the number and the arc replay from empty.
        this.displayValue =0;
        this.sweepAngle =0;
        this.mySize=mySize;
        this.averageSize=averageSize;
        runAnimation();
    }

    /**
     * Only stores the value; nothing redraws until runAnimation runs again through a measure pass
     * or reSet.
     */
    public void setMySize(float mySize) {
        this.mySize = mySize;
    }

    public void setAverageSize(float averageSize) {
        this.averageSize = averageSize;
    }
}
