/*
 * A ListView that grows a header while it is dragged down, to trigger a refresh, loads more data
 * through its footer, and shows a menu beside a row after a sideways swipe. onTouchEvent handles
 * each gesture in this order: horizontal swipe, then header pull, then the release. setAdapter
 * wraps the caller's adapter in MenuAdapter, which adds buttons to the row at openPosition, and
 * setOpenPosition redraws the rows. startLoadMore does nothing while refreshing or loading is set,
 * and only stopRefresh and stopLoadMore clear those flags.
 */
package com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

/**
 * 可下拉刷新, 上拉加载, 左滑显示菜单的列表。
 * 列表头为刷新提示(点击位置因此比数据位置多 1), 列表尾为加载提示;
 * 向左滑动一行显示 SwipeMenuCreator 生成的菜单, 向右滑动或点击菜单项后收起。
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    /** 手指移动距离与头部增高的比例 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * System touch slop in pixels. A swipe needs more than twice this distance horizontally, and a
     * release needs more than this distance upward to start a load-more.
     */
    private final int touchSlop;
    private final View headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    /**
     * Header height from the layout file, read before the header is collapsed. Pulling the header
     * to at least this height arms a refresh, and the header is held at this height while
     * refreshing.
     */
    private final int refreshHeight;
    private final View footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private IXListViewListener listViewListener;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Data position (header excluded) of the row showing its menu, or -1 for none. A single int
     * means at most one row is open.
     */
    private int openPosition = -1;
    private MenuAdapter menuAdapter;

    private float downX;
    private float downY;
    private float lastY;
    /**
     * Data position under the finger at ACTION_DOWN. It is negative when the touch lands on the
     * header or off any row, and a negative value blocks swiping.
     */
    private int downPosition = INVALID_POSITION;
    /**
     * Set once the current gesture is taken as a horizontal swipe. From then on, move events are
     * swallowed until the release.
     */
    private boolean swiping;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.pull_refresh_head, this, false);
        headerText = (TextView) headerView.findViewById(R.id.pull_state_tv);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_state_progress);
        refreshHeight = headerView.getLayoutParams().height;
        // Collapses the header to height 0. setHeaderHeight later changes only this height value.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so every list position runs one ahead of its data
        // position.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.pull_load_more, this, false);
        footerText = (TextView) footerView.findViewById(R.id.pull_state_tv);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_state_progress);
        footerText.setText(R.string.pull_up_to_load);
        // startLoadMore ignores this click while loading, while refreshing, or when load-more is
        // disabled.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so that menus can be added to its rows. A null adapter clears
        // both the wrapper and the list.
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses a header that may be partly pulled. It does not touch the refreshing flag.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        // A hidden footer also gets height 0, so it takes no room at the end of the list.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** 刷新完成, 收起列表头 */
    public void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        setHeaderHeight(0);
    }

    /** 加载完成, 恢复列表尾 */
    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(GONE);
        footerText.setText(R.string.pull_up_to_load);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Clamps negative heights to 0, for example when a pull moves back up past the start.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText(R.string.pull_refreshing);
        headerProgress.setVisibility(VISIBLE);
        // Holds the header open at the trigger height, then calls the listener synchronously.
        setHeaderHeight(refreshHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerText.setText(R.string.pull_loading);
        footerProgress.setVisibility(VISIBLE);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void setOpenPosition(int position) {
        openPosition = position;
        if (menuAdapter != null) {
            // Rebinds the visible rows, so MenuAdapter.getView adds buttons to the newly open row
            // and strips them from the row that was open before.
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getY();
                swiping = false;
                // Subtracting the header count turns a list position into a data position. For
                // example, the first data row at list position 1 becomes 0.
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The step is measured since the previous move, not since the down, so the header
                // grows in increments. lastY is updated right away for the next event.
                float stepY = ev.getY() - lastY;
                lastY = ev.getY();
                // A swipe needs a menu creator, a data row under the down point, and a horizontal
                // distance over twice the slop that also exceeds the vertical distance. With a
                // slop of 8, dx -20 and dy 5 opens that row's menu, while dx +20 closes the menu
                // only if that row is the open one.
                if (menuCreator != null && downPosition >= 0 && !swiping
                        && Math.abs(dx) > 2 * touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (dx < 0 && openPosition != downPosition) {
                        setOpenPosition(downPosition);
                    } else if (dx > 0 && openPosition == downPosition) {
                        setOpenPosition(-1);
                    }
                }
                // Returning true without calling super keeps the list from scrolling during a
                // swipe.
                if (swiping) {
                    return true;
                }
                // The header can only be pulled while the first list position is visible and
                // either the header is already open or the finger is moving down. When the list is
                // scrolled away from the top, it scrolls normally.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getLayoutParams().height > 0 || stepY > 0)) {
                    // Growth is damped. A 36-pixel move down adds 36 / 1.8 = 20 pixels, a move up
                    // shrinks the header, and the cast drops fractions.
                    setHeaderHeight((int) (headerView.getLayoutParams().height + stepY / OFFSET_RADIO));
                    headerText.setText(headerView.getLayoutParams().height >= refreshHeight
                            ? R.string.pull_release_to_refresh : R.string.pull_to_refresh);
                    // Keeps the list pinned at its top while the header grows.
                    setSelection(0);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // A cancelled copy of the event is passed to super, so the list does not
                    // register an item click when a swipe ends. The copy is recycled afterwards.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // A header pulled to refreshHeight or beyond starts the refresh. A shorter pull
                // collapses back to 0.
                if (!refreshing && headerView.getLayoutParams().height > 0) {
                    if (pullRefreshEnable && headerView.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (ev.getY() - downY < -touchSlop && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 把数据行放在一行中, 打开菜单的行在右侧加上菜单按钮
     */
    private class MenuAdapter extends BaseAdapter {

        /**
         * The caller's adapter. Data, ids and view types are all delegated to it.
         */
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // The list observes only this wrapper, so the inner adapter's change and invalidation
            // notices are forwarded through it.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through unchanged, so a recycled row only ever holds content of the
            // same type.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are LinearLayouts built here. Child 0 is the content view, and any further
            // children are menu buttons. The old content view is handed to the inner adapter for
            // reuse.
            LinearLayout row = (LinearLayout) convertView;
            View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
            }
            // If the inner adapter returned a different view than the recycled one, the row is
            // rebuilt. The view is first removed from any earlier parent, since a view can have
            // only one parent.
            if (row.getChildCount() == 0 || row.getChildAt(0) != content) {
                row.removeAllViews();
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                // Zero width with weight 1 lets the content take whatever width the fixed-width
                // buttons leave.
                row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // Strips buttons left on a recycled row, so only the open row shows a menu.
            while (row.getChildCount() > 1) {
                row.removeViewAt(1);
            }
            if (position == openPosition && menuCreator != null) {
                // The menu is built anew each time the open row is bound, and the creator is told
                // the row's view type.
                final SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setText(item.getTitle());
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    button.setTextColor(item.getTitleColor());
                    button.setBackground(item.getBackground());
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the menu before reporting the click. position is the data
                            // position, and index is the button's order in the menu.
                            setOpenPosition(-1);
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    // The button uses the item's pixel width and the full height of the row.
                    row.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }
    }
}
