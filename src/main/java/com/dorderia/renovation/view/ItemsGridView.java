/*
 * A GridView that measures tall enough to show all its rows, so it can sit inside scrolling
 * parents. It can also pass touches that land outside every cell to a listener. Without a
 * listener, touches are handled exactly as in a stock GridView.
 */
package com.dorderia.renovation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的 GridView: 按内容全部展开, 用于列表项和 ScrollView 中。
 * 可设置点击空白处(不在任何格子上)时的处理。
 */
public class ItemsGridView extends GridView {

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public ItemsGridView(Context context) {
        super(context);
    }

    public ItemsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the grid take the full height of its
        // content. The value is shifted right by two because the top two bits of a measure spec
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchInvalidPositionListener == null) {
            return super.onTouchEvent(ev);
        }
        // A disabled grid still consumes the touch when it is clickable or long-clickable, so the
        // touch does not reach the parent.
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        // pointToPosition returns INVALID_POSITION when the point hits no cell, for example the
        // blank space after the last cell of a short row.
        int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (motionPosition == INVALID_POSITION) {
            // The grid still processes the event for its own touch state. Its result is dropped,
            // and the listener decides whether the event is consumed.
            super.onTouchEvent(ev);
            return onTouchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Passing null restores the stock touch handling.
     */
    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        onTouchInvalidPositionListener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent 触摸动作 (MotionEvent.getActionMasked)
         * @return 是否消费该事件; false 时交给父控件(如列表项的点击)
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
