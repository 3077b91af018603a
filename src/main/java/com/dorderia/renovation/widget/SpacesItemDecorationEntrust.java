/*
 * An abstract base that holds the spacing values and an optional divider drawable. Subclasses for
 * each layout type use them to compute item offsets and draw the dividers.
 */
package com.dorderia.renovation.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * SpacesItemDecoration 按布局方式交给的实际间距计算与分割线绘制
 */
public abstract class SpacesItemDecorationEntrust {

    /** 左右间距 */
    protected int leftRight;
    /** 上下间距 */
    protected int topBottom;
    /** 间距中画的分割线, 没有颜色时为 null(只留间距) */
    protected Drawable mDivider;

    /**
     * @param edgeSpace 分割线颜色 (callers pass a colour value here); 0 不画线
     */
    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int edgeSpace) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A zero colour leaves mDivider null, so subclass drawing code has to check it before use.
        if (edgeSpace != 0) {
            mDivider = new ColorDrawable(edgeSpace);
        }
    }

    /**
     * Subclasses fill outRect with the space for one item, in the same way as
     * RecyclerView.ItemDecoration.
     */
    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    /**
     * Subclasses draw the dividers into the spaces that getItemOffsets leaves.
     */
    public abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);
}
