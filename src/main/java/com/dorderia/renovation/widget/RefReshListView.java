/*
 * Adds pull-to-refresh to a ListView: a header that negative top padding keeps hidden is revealed
 * as the user drags down from the top of the list. onTouchEvent moves through PULL_REFRESH,
 * RELEASE_REFRESH and REFRESHING. Releasing past the threshold calls the OnRefreshListener. The
 * caller must then call onRefreshComplete to animate the header away and return to PULL_REFRESH.
 * Item clicks are routed through this class so that positions come out without the header.
 */
package com.dorderia.renovation.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorderia.renovation.R;

/**
 * 带下拉控件的ListView
 *
 */
public class RefReshListView extends ListView implements AdapterView.OnItemClickListener {
    OnRefreshListener refreshListener;
    /**
     * Holds the caller's listener; the list registers itself as the actual item click listener.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private View headerView;
    /**
     * -1 means no gesture start has been recorded yet.
     */
    private int touchStartY = -1;
    private int headerHeight;
    //下拉状态
    private final static int PULL_REFRESH = 0;
    //释放刷新状态
    private final static int RELEASE_REFRESH = 1;
    //正在刷新状态
    private final static int REFRESHING = 2;
    private int refreshState = PULL_REFRESH;


    public RefReshListView(Context context) {
        super(context);
        initHeader(context);
    }

    public RefReshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public RefReshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context);
    }

    private void notifyRefresh() {
        if (refreshState != REFRESHING)
            return;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void initHeader(Context context) {
        headerView = View.inflate(context, R.layout.chat_refresh_layout, null);
        addHeaderView(headerView, null, false);
        // measure(0, 0) uses unspecified specs, so the header reports its natural height before
        // any layout pass.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // A top padding of minus the full height pushes the header out of view.
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            // Subtracting the header count makes position 0 the first adapter item. id is passed
            // on unchanged.
            itemClickListener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
        }
    }

    /**
     * Must be called after each refresh, because REFRESHING otherwise persists and blocks further
     * pulls. The animation always starts from padding 0, the value set on entering REFRESHING, and
     * runs to -headerHeight over 800 ms.
     */
    public void onRefreshComplete() {
        refreshState = PULL_REFRESH;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -headerHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                headerView.setPadding(0, animatedValue, 0, 0);
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN reached this view, the first move becomes the gesture start.
                if (touchStartY == -1)
                    touchStartY = (int) ev.getRawY();
                if (refreshState == REFRESHING)
                    break;
                int touchMoveY = (int) ev.getRawY();
                int delta = touchMoveY - touchStartY;
                // Example with headerHeight 100: a 130-pixel drag gives top 30 and
                // RELEASE_REFRESH. A 200-pixel drag gives top 100, which is clamped to 40. An
                // 80-pixel drag gives top -20 and returns to PULL_REFRESH. A top of exactly 0
                // keeps the current state.
                if (delta > 0 && getFirstVisiblePosition() == 0) {
                    int top = delta - headerHeight;
                    headerView.setPadding(0, top, 0, 0);
                    if (top > 40) {
                        headerView.setPadding(0, 40, 0, 0);
                    }
                    //超过临界点且处于下拉状态
                    if (top > 0 && refreshState != RELEASE_REFRESH) {
                        refreshState = RELEASE_REFRESH;

                    } else if (top < 0 && refreshState != PULL_REFRESH) {
                        refreshState = PULL_REFRESH;
                    }
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchStartY = -1;
                //如果头布局已经完全显示
                if (refreshState == RELEASE_REFRESH) {
                    refreshState = REFRESHING;
                    headerView.setPadding(0, 0, 0, 0);
                    notifyRefresh();
                } else if (refreshState == PULL_REFRESH) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // this is registered in place of listener, so every click passes through onItemClick
        // above.
        super.setOnItemClickListener(this);
        this.itemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
