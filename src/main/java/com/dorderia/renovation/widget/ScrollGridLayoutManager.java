/*
 * Grid layout manager whose vertical scrolling stays off until setScrollEnabled(true). Vertical
 * scrolling needs both that flag and the base class's orientation check. Horizontal scrolling is
 * left to GridLayoutManager.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = false;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops RecyclerView from scrolling the grid vertically, whatever the
        // content height.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
