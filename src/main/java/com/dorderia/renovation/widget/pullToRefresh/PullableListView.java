/*
 * Reports to a pull-to-refresh container whether this list is scrolled fully to its top or its
 * bottom, so a pull down or up may begin there. An empty list allows both directions. Otherwise
 * the edge of the first or last child view is checked against the list's bounds.
 */
package com.dorderia.renovation.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉/上拉的 ListView: 第一项在顶部时可下拉, 最后一项在底部时可上拉
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        // Child 0 is the first visible row. A top of zero or more means that row is not scrolled
        // partly out of view.
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            android.view.View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return last != null && last.getBottom() <= getMeasuredHeight();
        }
        return false;
    }
}
