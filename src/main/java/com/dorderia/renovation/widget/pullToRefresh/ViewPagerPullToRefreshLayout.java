/*
 * Locks each touch gesture to one axis once it moves past the touch slop, so a horizontal swipe is
 * never reported as a pull. dispatchTouchEvent clears the lock on every ACTION_DOWN, before
 * isPullGesture reads it for that gesture.
 */
package com.dorderia.renovation.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内容中有 ViewPager(如轮播图)时使用: 横向滑动交给 ViewPager, 不触发下拉/上拉
 */
public class ViewPagerPullToRefreshLayout extends PullToRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    /** 0 未定, 1 纵向, 2 横向 */
    private int direction;

    public ViewPagerPullToRefreshLayout(Context context) {
        this(context, null);
    }

    public ViewPagerPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            direction = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isPullGesture(MotionEvent ev) {
        if (direction == 0) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop || dy > touchSlop) {
                // The axis is decided once per gesture. For example, with a slop of 8, dx 30 and
                // dy 10 gives horizontal (2), and it stays horizontal until the next down even if
                // the finger turns vertical.
                direction = dx > dy ? 2 : 1;
            }
        }
        return direction != 2;
    }
}
