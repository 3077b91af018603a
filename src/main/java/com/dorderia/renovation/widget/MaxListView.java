/*
 * A ListView whose height can be capped at a set pixel value.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 限制最大高度的 ListView (弹窗中的列表): 内容不超过最大高度时按内容高度显示, 否则可滚动
 */
public class MaxListView extends ListView {

    /** 最大高度(像素), 0 表示不限制 */
    private int listViewHeight;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        // The layout is requested again so that the new cap applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with AT_MOST of the cap, so short content keeps its
        // own height and long content stops at the cap. For example, with a 600px cap, 400px of
        // rows measures 400 and 900px measures 600.
        if (listViewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
