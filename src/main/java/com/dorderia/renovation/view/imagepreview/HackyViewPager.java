/*
 * Extends ViewPager so that two specific exceptions from touch interception are absorbed instead
 * of crashing the app.
 */
package com.dorderia.renovation.view.imagepreview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the superclass throws IllegalArgumentException or ArrayIndexOutOfBoundsException, the
     * error is logged and false is returned. The pager then does not intercept that event, so it
     * still goes to the child view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        String errMsg;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            errMsg = "hacky viewpager error1";
        } catch (ArrayIndexOutOfBoundsException e) {
            errMsg = "hacky viewpager error2";
        }
        Log.e(HackyViewPager.class.getSimpleName(), errMsg);
        return false;
    }
}
