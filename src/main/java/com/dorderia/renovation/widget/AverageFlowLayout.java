/*
 * Arranges its children in a grid of mColumnCount columns whose first row spans the full width:
 * the first child sits flush left, the last child of that row flush right, and any middle children
 * are spaced by an equal gap. Each later child goes in the column given by its index modulo the
 * column count and hangs below the one above it, centered under that column's top child or snapped
 * to an edge. onMeasure measures all children first, and onLayout then reads those measured sizes,
 * so layout depends on the measure pass having run.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按列平均分布子View的流式布局
 */
public class AverageFlowLayout extends ViewGroup {
    /**
     * Number of columns per row, read by both onMeasure and onLayout. The row count in onLayout
     * (childCount / 3) and the column test (index % 3) use a literal 3, so they agree with this
     * field only at its current value.
     */
    private int mColumnCount = 3;
    /**
     * Gap in pixels above each child below the first row; onMeasure also adds it to the content
     * height.
     */
    private int vetivalMargain = 1;

    /**
     * 对margin的自适应
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams built from their attributes, not plain
        // LayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public AverageFlowLayout(Context context) {
        super(context);
    }

    public AverageFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AverageFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        int allWidth = getWidth();

        int allChildWidth = 0;
        // Only the first row (at most mColumnCount children) decides the spacing; wider children
        // in later rows do not change it.
        for (int i = 0; i < mColumnCount && i < getChildCount(); i++) {
            allChildWidth += getChildAt(i).getMeasuredWidth();
        }

        /**
         * 减去这些子View，剩下的距离
         */
        int remainingSpace = allWidth - allChildWidth;

        /**
         * 减去这些子View，剩下来的空隙的平均值
         */
        int aveSpace = 0;

        int childCount = getChildCount();
        // With a single column there is no gap to share, and this guard keeps the division from
        // using zero; aveSpace turns negative when the first row is wider than the view.
        if (mColumnCount > 1) {
            aveSpace = remainingSpace / (mColumnCount - 1);
        }
        top = 0;
        int left = 0;
        // 下一列第一行子View的左边距
        int nextLeft = 0;
        // 上一个已布局的下方子View的底部
        int lastBottom = 0;
        // One pass per first-row column: place its top child, then every child below it in that
        // column.
        for (int x = 0; x < mColumnCount && x < childCount; x++) {
            View childView = getChildAt(x);

            // Example with width 300 and first-row widths 60, 80, 60: aveSpace = (300 - 200) / 2 =
            // 50; x=0 gets left 0 and nextLeft 110; x=1 gets left 110 and nextLeft 240; x=2 is the
            // row's last child, so left = 300 - 60 = 240.
            if (x == 0) {
                left = 0;
            } else if ((childCount >= mColumnCount && x == mColumnCount - 1)
                    || (childCount < mColumnCount && x == childCount - 1)) {
                left = allWidth - childView.getMeasuredWidth();
            } else {
                left = nextLeft;
            }

            int right = left + childView.getMeasuredWidth();
            int bottom = top + childView.getMeasuredHeight();

            childView.layout(left, top, right, bottom);
            // Number of rows below the first. For example, 7 children give 2, so column x visits
            // indices x+3 and x+6, and the break stops at the first index past the end.
            int widthLimit = childCount / 3;
            for (int y = 1; y <= widthLimit; y++) {
                int index = mColumnCount * y + x;
                if (index >= childCount) {
                    break;
                } else {
                    View child = getChildAt(index);

                    int middleLeft1 = 0;
                    // Column 0 starts at 0 and is centered only when it is narrower than its top
                    // child. The last column snaps flush right when it is at least as wide as its
                    // top child. Any other case is centered on the top child's left.
                    int middle1 = index % 3;
                    if (middle1 == 0) {
                        if (child.getMeasuredWidth() < childView.getMeasuredWidth()) {
                            middleLeft1 = (childView.getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                        }
                    } else if (middle1 == mColumnCount - 1 && child.getMeasuredWidth() >= childView.getMeasuredWidth()) {
                        middleLeft1 = allWidth - child.getMeasuredWidth();
                    } else {
                        middleLeft1 = (childView.getMeasuredWidth() - child.getMeasuredWidth())
                                / 2 + left;
                    }
                    int middleTop1;
                    // The first lower row starts below the top child's bottom. Later rows start
                    // below lastBottom, which still holds the previous child of this same column
                    // because the inner loop finishes one column before the next begins.
                    if (y != 1) {
                        middleTop1 = lastBottom + vetivalMargain;
                    } else {
                        middleTop1 = bottom + vetivalMargain;
                    }

                    int middleRight1 = middleLeft1 + child.getMeasuredWidth();
                    int middleBottom1 = middleTop1 + child.getMeasuredHeight();

                    child.layout(middleLeft1, middleTop1, middleRight1, middleBottom1);
                    lastBottom = middleBottom1;

                }
            }
            // Advances by the top child's width plus the gap even when that child was snapped to
            // the right edge.
            nextLeft = nextLeft + childView.getMeasuredWidth() + aveSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children must be measured before their measured widths and heights are summed below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childWidth = 0;
        int childCount = 0;
        childCount = getChildCount();
        // The content width is the first row's widths summed with no gaps, e.g. 60 + 80 + 60 =
        // 200.
        for (int i = 0; i < childCount && i < mColumnCount; i++) {
            View childView = getChildAt(i);
            childWidth += childView.getMeasuredWidth();
        }
        int childHeight = 0;
        int rowCount = 0;
        // childHeight is reset for each row, so each row adds only its own tallest height.
        for (int i = 0; i < childCount; i = i + mColumnCount) {
            childHeight = 0;
            View childView = getChildAt(i);
            if (childHeight < childView.getMeasuredHeight()) {
                childHeight = childView.getMeasuredHeight();
            }

            for (int j = 1; j < mColumnCount; j++) {
                int index = i + j;
                if (index >= childCount) {
                    break;
                }
                if (childHeight < getChildAt(index).getMeasuredHeight()) {
                    childHeight = getChildAt(index).getMeasuredHeight();
                }
            }
            rowCount += childHeight;
            // i is a multiple of the column count, so i / 3 is the row index; the gap is added
            // after a row only while that index is below mColumnCount.
            if ((i / 3) < mColumnCount) {
                rowCount += vetivalMargain;
            }
        }

        // An EXACTLY spec wins; otherwise (AT_MOST or UNSPECIFIED) the computed content size is
        // reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : childWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : rowCount);
    }
}
