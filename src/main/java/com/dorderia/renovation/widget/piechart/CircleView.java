/*
 * Draws one filled, anti-aliased circle centred at (radius, radius), touching the top-left corner,
 * so the view must be at least twice the radius wide and high.
 */
package com.dorderia.renovation.widget.piechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorderia.renovation.R;

public class CircleView extends View {
	private Paint paint;
	private int circleColor = 0x00FFD700;
	private float radius = 10;
	
	public CircleView(Context context, AttributeSet attrs) {
	super (context, attrs);
	// Without attributes the defaults stay; otherwise indices 0 and 1 of the styleable give the
	// color and the dimension, and the array is recycled after.
	TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.CircleView) ;
	if (a != null) {
		circleColor = a.getColor(0, 0x00FFD700);
		radius = a.getDimension(1, 10) ;
		a.recycle();
	}
	paint = new Paint() ;
	initPaint () ;
}

	public CircleView(Context context) {
		super(context);
		paint = new Paint() ;
		initPaint () ;
	}
	
	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	private void initPaint () {
		paint.setAntiAlias(true) ;
		paint.setStyle(Paint.Style.FILL);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The color is applied on every draw, so a value from setCircleColor shows up at the next
		// redraw.
		paint.setColor(circleColor);
		canvas.drawCircle(radius, radius, radius, paint);
	}
	
	
}
