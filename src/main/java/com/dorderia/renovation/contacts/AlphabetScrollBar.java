/*
 * A vertical letter index that draws one letter per row, each row mTextSize pixels high starting
 * from the top. Touching or dragging over a row highlights it, shows its letter in the optional
 * TextView, and reports it to the listener. Lifting or cancelling the touch clears the highlight
 * and hides the TextView. The view does not size itself, so the caller must make its height rows
 * times getTextSize(), as CompanionFragment does.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：每个字母占一行，高度为 textSize。按下或滑动到某个字母时回调
 * OnTouchBarListener，并在提示 TextView 中显示该字母，抬起后隐藏提示。
 */
public class AlphabetScrollBar extends View {

	/**
	 * Kept by reference, not copied. Changes the caller makes to the list later show up on the
	 * next draw or touch.
	 */
	private List<String> mAlphabetList = new ArrayList<>();
	private OnTouchBarListener mOnTouchBarListener;
	private TextView mTextView;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 16sp converted to pixels. It serves as both the row height and the touch-to-row divisor,
	 * while the glyphs are drawn at 0.75 of it.
	 */
	private int mTextSize;
	/**
	 * -1 means no row is highlighted. It also lets the next touch on the same letter fire again
	 * after an up or cancel.
	 */
	private int mTouchedIndex = -1;

	public AlphabetScrollBar(Context context) {
		this(context, null);
	}

	public AlphabetScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics());
		mPaint.setTextSize(mTextSize * 0.75f);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public interface OnTouchBarListener {
		void onTouch(String letter);
	}

	public void setOnTouchBarListener(OnTouchBarListener listener) {
		mOnTouchBarListener = listener;
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	public void setmAlphabetList(List<String> alphabetList) {
		mAlphabetList = alphabetList == null ? new ArrayList<String>() : alphabetList;
		invalidate();
	}

	/**
	 * 每个字母所占的高度（像素）
	 */
	public int getTextSize() {
		return mTextSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		for (int i = 0; i < mAlphabetList.size(); i++) {
			mPaint.setColor(i == mTouchedIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
			// Centres the glyph in row i: the row middle is mTextSize*i + mTextSize/2, and
			// subtracting half of (descent + ascent) moves the baseline down by half the glyph
			// height. With mTextSize 48, i 2, ascent -27 and descent 7, y is 120 - (-10) = 130.
			float y = mTextSize * i + mTextSize / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
			canvas.drawText(mAlphabetList.get(i), x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// For example, y 100 with rows of 48 gives row 2. The cast truncates toward zero,
				// so a y between -48 and 0 also maps to row 0.
				int index = (int) (event.getY() / mTextSize);
				// Skipping the current row means a drag within one letter's row fires the listener
				// only once.
				if (index >= 0 && index < mAlphabetList.size() && index != mTouchedIndex) {
					mTouchedIndex = index;
					String letter = mAlphabetList.get(index);
					if (mTextView != null) {
						mTextView.setText(letter);
						mTextView.setVisibility(View.VISIBLE);
					}
					if (mOnTouchBarListener != null) {
						mOnTouchBarListener.onTouch(letter);
					}
					invalidate();
				}
				// Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that
				// follow.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mTouchedIndex = -1;
				if (mTextView != null) {
					mTextView.setVisibility(View.GONE);
				}
				invalidate();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
