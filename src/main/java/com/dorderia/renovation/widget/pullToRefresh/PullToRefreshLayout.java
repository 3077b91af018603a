/*
 * Wraps one content child together with an inflated header and footer. dispatchTouchEvent turns
 * vertical drags into the distances pullDownY and pullUpY and moves state from INIT to
 * RELEASE_TO_REFRESH or RELEASE_TO_LOAD. On release, release() starts REFRESHING or LOADING and
 * calls the listeners. onLayout shifts all three views by pullDownY minus pullUpY. The guards on
 * each gesture keep at most one of the two distances above zero at a time.
 */
package com.dorderia.renovation.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderia.renovation.R;

/**
 * 下拉刷新, 上拉加载的容器。布局中只放一个内容控件(ListView 等), 头部和底部由本控件加上。
 * 内容控件实现 Pullable 时由它判断能否下拉/上拉, 否则看它是否已滚到顶/底。
 * 松手时超过头部(底部)的高度即开始刷新(加载), 回调监听; 调用方完成后调用
 * refreshFinish / loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * These result codes are accepted by refreshFinish and loadmoreFinish, whose bodies do not
     * read them.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * These are the pull states. Only REFRESHING and LOADING persist after the finger lifts.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    private int state = INIT;
    private OnRefreshListener onRefreshListener;
    private OnRefreshLoadListener onRefreshLoadListener;

    /** 下拉距离 */
    private float pullDownY;
    /** 上拉距离 */
    private float pullUpY;
    private float lastY;
    /** 多点触控时忽略一次移动 */
    private boolean skipMove;
    /** 手指滑动距离与控件移动距离的比例, 越拉越大 */
    private float ratio = 2;

    private View refreshView;
    private View loadmoreView;
    private View pullableView;
    private TextView refreshStateText;
    private ProgressBar refreshingIcon;
    private TextView loadStateText;
    private ProgressBar loadingIcon;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child in the XML, because the header and footer are added
        // after it.
        pullableView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating without attaching gives the views params from this parent; they are then added
        // here by hand.
        refreshView = inflater.inflate(R.layout.pull_refresh_head, this, false);
        loadmoreView = inflater.inflate(R.layout.pull_load_more, this, false);
        addView(refreshView);
        addView(loadmoreView);
        refreshStateText = (TextView) refreshView.findViewById(R.id.pull_state_tv);
        refreshingIcon = (ProgressBar) refreshView.findViewById(R.id.pull_state_progress);
        loadStateText = (TextView) loadmoreView.findViewById(R.id.pull_state_tv);
        loadingIcon = (ProgressBar) loadmoreView.findViewById(R.id.pull_state_progress);
        // INIT sets the starting texts and hides both spinners.
        changeState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        onRefreshLoadListener = listener;
    }

    /**
     * 刷新完成, 收起头部
     *
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void refreshFinish(int refreshResult) {
        // This also collapses a header that is being pulled while no refresh runs. Going to INIT
        // resets the footer text as well.
        if (state == REFRESHING || pullDownY > 0) {
            pullDownY = 0;
            changeState(INIT);
            requestLayout();
        }
    }

    /**
     * 加载完成, 收起底部
     *
     * @param loadResult SUCCEED 或 FAIL
     */
    public void loadmoreFinish(int loadResult) {
        if (state == LOADING || pullUpY > 0) {
            pullUpY = 0;
            changeState(INIT);
            requestLayout();
        }
    }

    private void changeState(int to) {
        state = to;
        // Before inflation finishes the views are null, so only the state is recorded.
        if (refreshStateText == null) {
            return;
        }
        refreshingIcon.setVisibility(to == REFRESHING ? VISIBLE : GONE);
        loadingIcon.setVisibility(to == LOADING ? VISIBLE : GONE);
        switch (to) {
            case RELEASE_TO_REFRESH:
                refreshStateText.setText(R.string.pull_release_to_refresh);
                break;
            case REFRESHING:
                refreshStateText.setText(R.string.pull_refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText(R.string.pull_release_to_load);
                break;
            case LOADING:
                loadStateText.setText(R.string.pull_loading);
                break;
            default:
                refreshStateText.setText(R.string.pull_to_refresh);
                loadStateText.setText(R.string.pull_up_to_load);
                break;
        }
    }

    /**
     * 内容是否已在顶部, 可以下拉
     */
    protected boolean canPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        // The fallback allows a pull down once the content cannot scroll further up. Null content
        // never pulls.
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    /**
     * 内容是否已在底部, 可以上拉
     */
    protected boolean canPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    /**
     * 本次手势是否交给下拉/上拉处理 (子类可排除横向滑动)
     */
    protected boolean isPullGesture(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without content, touches are dispatched normally.
        if (pullableView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                skipMove = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger going down or up can make the next Y jump, so that one move is skipped
                // and only resets lastY.
                skipMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (skipMove) {
                    skipMove = false;
                } else if (isPullGesture(ev)) {
                    float dy = ev.getY() - lastY;
                    // A pull down continues while the header is already out. It can only start
                    // with a downward drag when no load is running, the footer is closed and the
                    // content is at its top. The drag is divided by ratio and clamped between 0
                    // and the layout height; for example, a 30px drag at ratio 2 adds 15.
                    if (pullDownY > 0 || (dy > 0 && state != LOADING && pullUpY == 0 && canPullDown())) {
                        pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy / ratio));
                    } else if (pullUpY > 0 || (dy < 0 && state != REFRESHING && pullDownY == 0 && canPullUp())) {
                        pullUpY = Math.max(0, Math.min(getMeasuredHeight(), pullUpY - dy / ratio));
                    }
                }
                lastY = ev.getY();
                float height = Math.max(1, getMeasuredHeight());
                // The ratio grows with the pulled distance as 2 + 2·tan(π/2 · pulled/height), so
                // each pixel of drag moves the views less the further they are pulled. With a
                // height of 1000 and 500 pulled, the ratio is 4, so a 30px drag adds 7.5.
                ratio = (float) (2 + 2 * Math.tan(Math.PI / 2 / height * (pullDownY + pullUpY)));
                // While refreshing or loading, the state text is left as it is.
                if (state != REFRESHING && state != LOADING) {
                    if (pullDownY > 0) {
                        // Reaching the header's height arms a refresh. For example, with a 150px
                        // header, 160 pulled gives RELEASE_TO_REFRESH and 100 falls back to INIT.
                        changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
                    } else if (pullUpY > 0) {
                        changeState(pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
                    }
                }
                if (pullDownY + pullUpY > 0) {
                    // The layout is requested again so that onLayout moves the views by the new
                    // distance.
                    requestLayout();
                    // while pulling, the content neither scrolls nor takes the touch as a click
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        // The event is always passed on, as a cancel while pulling, and true is returned so that
        // this layout keeps getting the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 松手: 到达距离则开始刷新/加载并停在头部/底部高度, 否则收起
     */
    private void release() {
        // An armed state becomes the running state and the listeners are called once.
        if (state == RELEASE_TO_REFRESH) {
            changeState(REFRESHING);
            notifyRefresh();
        } else if (state == RELEASE_TO_LOAD) {
            changeState(LOADING);
            notifyLoadMore();
        }
        // During a refresh or load, a header or footer that is still out snaps to its own height
        // and stays visible. Any other state collapses both distances to zero.
        if (state == REFRESHING) {
            pullDownY = pullDownY > 0 ? refreshView.getMeasuredHeight() : 0;
        } else if (state == LOADING) {
            pullUpY = pullUpY > 0 ? loadmoreView.getMeasuredHeight() : 0;
        } else {
            pullDownY = 0;
            pullUpY = 0;
        }
        requestLayout();
    }

    private void notifyRefresh() {
        // When both listener kinds are set, both are called, OnRefreshListener first.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshLoadListener != null) {
            onRefreshLoadListener.onRefresh();
        }
    }

    private void notifyLoadMore() {
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore(this);
        }
        if (onRefreshLoadListener != null) {
            onRefreshLoadListener.onLoadMore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout first places every child, then the three views are moved vertically by the
        // pull offset.
        super.onLayout(changed, l, t, r, b);
        if (pullableView == null) {
            return;
        }
        // The offset is positive when pulled down and negative when pulled up. With pullDownY 150
        // and a 150px header, the header fills 0 to 150 and the content starts at 150. With
        // pullUpY 120, the content moves up by 120 and the footer follows just below its bottom
        // edge.
        int offset = (int) (pullDownY - pullUpY);
        int width = r - l;
        int contentHeight = pullableView.getMeasuredHeight();
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        // The content keeps its horizontal position, while the header and footer span the full
        // width.
        pullableView.layout(pullableView.getLeft(), offset, pullableView.getRight(), offset + contentHeight);
        loadmoreView.layout(0, offset + contentHeight, width, offset + contentHeight + loadmoreView.getMeasuredHeight());
    }

    /**
     * 刷新和加载的回调, 带本控件
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * 刷新和加载的回调
     */
    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
