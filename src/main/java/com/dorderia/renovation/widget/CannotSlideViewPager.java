/*
 * A ViewPager that ignores finger input: it never intercepts touches and never consumes them.
 * Swipes therefore pass to children or parents, and pages change only from code.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动切换的 ViewPager, 只能由代码 setCurrentItem 切换 (分步填写的表单)
 */
public class CannotSlideViewPager extends ViewPager {

    public CannotSlideViewPager(Context context) {
        super(context);
    }

    public CannotSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children inside a page keep receiving their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming events also keeps the pager from dragging.
        return false;
    }
}
