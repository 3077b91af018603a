/*
 * A horizontally paging container that lays its children side by side and scrolls so that one
 * child fills it at a time. Each child is measured with the container's own size specs. Touch
 * moves drive scrollBy within 0 to (childCount-1)*width. On release, the fling velocity or the
 * nearest position picks a page, and snapToScreen animates there with a Scroller that
 * computeScroll steps through each frame. currentScreen holds the page index and is reapplied on
 * every measure. A release with no velocity on the fully shown last page counts as a tap: it
 * writes the same first-run flag GuideActivity uses and opens login, which needs the context to be
 * an Activity.
 */
package com.dorderia.renovation.ui.guidepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.login.LoginActivity;

public class GuideLayout extends ViewGroup {
    /**
     * Drives the snap animation; its positions reach the view only through computeScroll.
     */
    private Scroller scroller;
    /**
     * X of the last event that moved the view; ACTION_MOVE scrolls by the difference from it.
     */
    private float lastMotionX;
    /**
     * Obtained on a down, then recycled and set to null on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * Index of the page last snapped to. onMeasure uses it to restore the scroll, and the fling
     * rules in onTouchEvent use it to choose the next page.
     */
    private int currentScreen;
    private OnViewChangeListener viewChangeListener;
    private Context context;
    /**
     * Same "config" file and key as GuideActivity, so either tap path marks the guide as seen.
     */
    private SharedPreferences preferences;

    public GuideLayout(Context context) {
        super(context);
        this.context = context;
        initState(context);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initState(context);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initState(context);
    }

    /**
     * 滑动到离当前位置最近的一屏
     */
    private void snapToNearestScreen() {
        final int width = getWidth();
        // Adding half a width rounds to the nearest page. With width 1080 and scrollX 600,
        // (600+540)/1080 gives page 1; at scrollX 500, 1040/1080 gives page 0.
        final int screenIndex = (getScrollX() + (width / 2)) / width;
        snapToScreen(screenIndex);
    }

    /**
     * 初始化数据状态
     */
    private void initState(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        currentScreen = 0;
        scroller = new Scroller(context);
    }

    /**
     * 判断能否继续朝该方向滑动
     */
    private boolean canScroll(int direction) {
        final int childCount = getChildCount();
        final int scrollX = getScrollX();
        final int width = getWidth();

        // direction is the finger delta: a positive value moves toward later pages, a negative one
        // toward earlier pages.
        if (scrollX <= 0 && direction < 0) {
            return false;
        }
        // At or past the last page's offset, only zero or backward moves pass. For example, with 4
        // children at width 1080, scrollX 3240 refuses direction 5 but allows -5.
        return getScrollX() < (childCount - 1) * width || direction <= 0;
    }

    /**
     * 滑动的重写方法
     */
    @Override
    public void computeScroll() {
        // True while the Scroller is running. Each frame moves the view one step and posts another
        // redraw until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 子控件横向依次排列
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned only when the bounds changed; otherwise they keep their places.
        if (changed) {
            int childLeft = 0;
            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                // GONE children take no horizontal space.
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        }
    }

    /**
     * 自定义ViewGroup中必须重载的方法
     *
     * @param widthMeasureSpec  宽测量规则
     * @param heightMeasureSpec 高测量规则
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children get the container's specs, so with an exact width spec every page is one
            // container wide, which the page-to-scrollX arithmetic relies on.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Reapplies the current page offset after a size change, for example page 2 at width 1080
        // gives scrollX 2160.
        scrollTo(currentScreen * screenWidth, 0);
    }

    /**
     * A drag that starts on a clickable page (the last one, the start button) is taken from it once
     * it passes the touch slop; the down is handled here too, as that page consumes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Without this call the down would reach only the child, and lastMotionX, the tracker
            // and any running snap would not be reset.
            onTouchEvent(event);
        }
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - lastMotionX) > ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 自定义的Touch事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        System.out.println("onTouchEvent--" + x);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The tracker is made once per gesture, and the first event is added only when it
                // is created.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Touching during a snap stops the snap where it is, so the drag continues from
                // the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                System.out.println("mLastMotionX--" + lastMotionX);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward later pages.
                int deltaX = (int) (lastMotionX - x);
                if (canScroll(deltaX)) {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    // Updated only when a move is applied, so after a refused move the next delta
                    // is measured from the older x.
                    lastMotionX = x;
                    // Clamps so scrollX stays within 0 and (childCount-1)*width. For example, at
                    // scrollX 100 a delta of -300 becomes -100.
                    deltaX = Math.max(-getScrollX(), Math.min(deltaX, (getChildCount() - 1) * getWidth() - getScrollX()));
                    scrollBy(deltaX, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
                int velocityX = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, the scale of the ±800 thresholds
                    // below.
                    velocityTracker.computeCurrentVelocity(1000);//初始化速度的单位
                    System.out.println("tracker -- " + velocityTracker);
                    velocityX = (int) velocityTracker.getXVelocity();
                }

                // The index checks keep the target within 0 and childCount-1.
                if (velocityX > 800 && currentScreen > 0) {//如果速度X方向的速度大于800,则表示屏幕向左滑动
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -800 && currentScreen < getChildCount() - 1) {//如果速度小于-800则表示屏幕向右滑动
                    snapToScreen(currentScreen + 1);
                } else if (velocityX == 0 && currentScreen == getChildCount() - 1
                        && getScrollX() == currentScreen * getWidth()) {//最后一屏速度为0，表示点击
                    // Reached only on a release with zero velocity while the last page sits
                    // exactly at its offset; a drift of even one pixel snaps instead.
                    saveFirstInFlag();
                    Intent intent = new Intent(this.context, LoginActivity.class);
                    context.startActivity(intent);
                    // Throws ClassCastException if the layout was created with a context that is
                    // not an Activity.
                    Activity activity = (Activity) context;
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    snapToNearestScreen();
                }
                // Released after every up, so the next down obtains a fresh tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest page instead of picking one by
                // velocity.
                snapToNearestScreen();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    public void saveFirstInFlag() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsAppFirstIn", false);
        editor.commit();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void snapToScreen(int screenIndex) {
        // Does nothing when the view is already at the target offset, so neither currentScreen nor
        // the listener changes then.
        if (getScrollX() != (screenIndex * getWidth())) {
            int distance = screenIndex * getWidth() - getScrollX();
            // Uses the Scroller's default duration; computeScroll applies the positions.
            scroller.startScroll(getScrollX(), 0, distance, 0);
            currentScreen = screenIndex;
            invalidate();

            if (viewChangeListener != null) {
                // Notified when the snap starts, not when it finishes.
                viewChangeListener.onViewChange(screenIndex);
            }
        }
    }
}
