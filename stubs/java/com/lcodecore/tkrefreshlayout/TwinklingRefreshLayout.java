// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (not
// served): wraps one scrolling child; pulling down at its top starts a refresh, pulling up at its
// end starts a load of more (when enabled), each shown by the header or bottom view until the
// matching finish call.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private IHeaderView mHeader;
    private IBottomView mBottom;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mFloatRefresh;
    private boolean mEnableOverScroll = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private final int mTouchSlop;
    private final float mHeadHeight;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches FrameLayout in this stub, while TwinklingRefreshLayout reads
     * its own tr_ attributes, such as head height and load more, from XML.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadHeight = 80 * getResources().getDisplayMetrics().density;
    }

    /**
     * The flag is only stored, and no code in this stub reads it.
     */
    public void setFloatRefresh(boolean floatRefresh) {
        mFloatRefresh = floatRefresh;
    }

    /**
     * The flag is only stored, and this stub has no overscroll bounce on flings, which the library
     * shows when it is enabled.
     */
    public void setEnableOverScroll(boolean enableOverScroll) {
        mEnableOverScroll = enableOverScroll;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void setHeaderView(IHeaderView header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        View v = header.getView();
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottom) {
        if (mBottom != null) {
            removeView(mBottom.getView());
        }
        mBottom = bottom;
        View v = bottom.getView();
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if ((mHeader == null || c != mHeader.getView()) && (mBottom == null || c != mBottom.getView())) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null && !mRefreshing && !mLoadingMore) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the header or bottom view reacts to the pull in this stub, and the content
                // view is never moved, while the library shifts the content as it is dragged.
                if (dy > 0 && mHeader != null) {
                    mHeader.getView().setVisibility(VISIBLE);
                    mHeader.onPullingDown(dy / mHeadHeight, 2 * mHeadHeight, mHeadHeight);
                } else if (dy < 0 && mEnableLoadmore && mBottom != null) {
                    mBottom.getView().setVisibility(VISIBLE);
                    mBottom.onPullingUp(-dy / mHeadHeight, 2 * mHeadHeight, mHeadHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy >= mHeadHeight && !mRefreshing) {
                    mRefreshing = true;
                    if (mHeader != null) {
                        mHeader.getView().setVisibility(VISIBLE);
                        mHeader.startAnim(2 * mHeadHeight, mHeadHeight);
                    }
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (-dy >= mHeadHeight && mEnableLoadmore && !mLoadingMore) {
                    mLoadingMore = true;
                    if (mBottom != null) {
                        mBottom.onPullReleasing(1f, 2 * mHeadHeight, mHeadHeight);
                        mBottom.startAnim(2 * mHeadHeight, mHeadHeight);
                    }
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else {
                    hideHeader();
                    hideBottom();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void hideHeader() {
        if (mHeader != null && !mRefreshing) {
            mHeader.reset();
            mHeader.getView().setVisibility(GONE);
        }
    }

    private void hideBottom() {
        if (mBottom != null && !mLoadingMore) {
            mBottom.reset();
            mBottom.getView().setVisibility(GONE);
        }
    }

    public void finishRefreshing() {
        if (mRefreshing && mHeader != null) {
            mHeader.onFinish();
        }
        mRefreshing = false;
        hideHeader();
    }

    public void finishLoadmore() {
        if (mLoadingMore && mBottom != null) {
            mBottom.onFinish();
        }
        mLoadingMore = false;
        hideBottom();
    }
}
