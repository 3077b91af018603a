/*
 * A ListView that measures to the full height of all its items, so it can be nested in a scrolling
 * parent and never scrolls itself.
 */
package com.dorderia.renovation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView: 按内容全部展开, 用于列表项和 ScrollView 中
 */
public class ItemsListView extends ListView {

    public ItemsListView(Context context) {
        super(context);
    }

    public ItemsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // measure spec. AT_MOST with that size lets the list grow to its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
