/*
 * Lays out gaps between GridLayoutManager cells and draws a divider drawable into them, in either
 * orientation. getItemOffsets sets each item's spacing from the inherited leftRight and topBottom
 * values. onDraw walks the attached children and places mDivider in those gaps; in a vertical grid
 * it shortens each column divider by 6dp at top and bottom. Both methods cast to the grid layout
 * manager and its layout params, so they require a GridLayoutManager.
 */
package com.dorderia.renovation.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorderia.renovation.utils.Utils;

public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int left_right, int top_bottom, int edgeSpace) {
        super(left_right, top_bottom, edgeSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childCount = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // With spanCount 4 and single-span items, position 2 gives 2 + 1 - 1 = 2 < 4 and gets
            // a top gap; position 4 gives 4 and does not.
            if (childCount + lp.getSpanSize() - 1 < spanCount) { // 第一行需要上边距
                outRect.top = topBottom;
            }
            // The right gap goes only to the item whose span ends at spanCount. Every item also
            // gets left and bottom gaps, so the outer edges match the inner spacing.
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {
                outRect.right = leftRight;
            }

            outRect.bottom = topBottom;
            outRect.left = leftRight;
        } else {
            // Horizontal orientation swaps the axes: first-column items get a left gap, items
            // ending at the last span get a bottom gap, and all items get right and top gaps.
            if (childCount + lp.getSpanSize() - 1 < spanCount) {
                outRect.left = leftRight;
            }
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();

        // Draws nothing without a divider drawable or with no attached children.
        if (null == mDivider) {
            return;
        }
        if (layoutManager.getChildCount() == 0) {
            return;
        }

        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) { // 每个子项循环
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int spanSize = lookup.getSpanSize(childAdapterPosition);
                int spanIndex = lookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                // This is half of what the decoration leaves beyond the gap, by integer division.
                // With a left decoration of 10 and leftRight 10, (11 - 10) / 2 = 0, so the divider
                // starts right at the view's edge.
                float left = (layoutManager.getLeftDecorationWidth(view) + 1 - leftRight) / 2;
                float top = (layoutManager.getBottomDecorationHeight(view) + 1 - topBottom) / 2;
                if (spanIndex + spanSize != spanCount) {// 不是最后一列 （画右边）
                    // 画右边
                    int left1 = (int) (view.getRight() + left);
                    int right = left1 + leftRight;
                    int top1 = view.getTop();
                    // The first row keeps the divider flush with the view top; later rows reach up
                    // by the half-offset.
                    if (-1 + childAdapterPosition + spanSize < spanCount) {// 第一行 不拓展

                    } else {// 不是第一行 向上拓展

                        top1 = (int) (top1 - top);
                    }

                    int bottom = (int) (view.getBottom() + top);
                    // The column divider is inset 6dp, converted to pixels for the screen density,
                    // at both ends, so it stops short of the row's top and bottom.
                    int paddingTop = Utils.dipToPixels(parent.getContext(), 6.0F);
                    mDivider.setBounds(left1, top1 + paddingTop, right, bottom - paddingTop);
                    mDivider.draw(c);
                }
                // Every child in a vertical grid draws a bottom divider topBottom pixels tall. It
                // runs across the parent's width minus the child's left decoration on each side,
                // below its bottom margin.
                int left1 = layoutManager.getLeftDecorationWidth(view);
                int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(view);
                int top2 = (int) (view.getBottom() + lp.bottomMargin + top);
                int bottom = top2 + topBottom;
                mDivider.setBounds(left1, top2, right, bottom);
                mDivider.draw(c);
            }
        } else { // 水平布局
            for (int i = 0; i < childCount; i++) { // 每个子项循环
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int spanSize = lookup.getSpanSize(childAdapterPosition);
                int spanIndex = lookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                float left = (layoutManager.getRightDecorationWidth(view) + 1 - leftRight) / 2;
                float top = (layoutManager.getTopDecorationHeight(view) + 1 - topBottom) / 2;
                // In a horizontal grid the column divider is drawn once per column, by the
                // span-index-0 item of any column but the first. It runs the parent's height
                // between the decoration sizes.
                if (childAdapterPosition + spanSize > layoutManager.getSpanCount()) {// 不是第一列 （画左面）
                    // 画左边
                    if (spanIndex == 0) {
                        int left1 = (int) (view.getLeft() - left) - leftRight;

                        int right = left1 + leftRight;

                        int top1 = layoutManager.getRightDecorationWidth(view);
                        int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(view);

                        mDivider.setBounds(left1, top1, right, bottom);
                        mDivider.draw(c);
                    }

                }
                // Items not ending at the last span draw a divider beneath them. Outside the first
                // column, it starts a half-offset further left.
                if (spanIndex + spanSize != spanCount) {// 不是最后一行 （画下面）
                    int left1 = view.getLeft();
                    if (childAdapterPosition + spanSize - 1 >= spanCount) {
                        left1 = (int) (left1 - left);
                    }
                    int right = (int) (view.getRight() + left);
                    int top2 = (int) (view.getBottom() + top);
                    int bottom = top2 + topBottom;
                    mDivider.setBounds(left1, top2, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

    }
}
