/*
 * Adds spacing to a three-column grid. Each item's column is its adapter position modulo 3, and
 * every item also gets spacing above it.
 */
package com.dorderia.renovation.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example with spacing 30: the left column gets 30/10, the middle 20/20 and the right
        // 10/30, so each item takes 40 horizontally. Division is integer, so spacing 10 gives
        // 10/3*2 = 6. A position of -1 matches no branch and keeps the incoming left and right.
        if (parent.getChildPosition(view) % 3 == 1) {
            //如果是中间列
            outRect.left = spacing / 3 * 2;
            outRect.right = spacing / 3 * 2;
        }
        if (parent.getChildPosition(view) % 3 == 0) {
            //如果是左对齐
            outRect.left = spacing;
            outRect.right = spacing / 3;
        }
        if (parent.getChildPosition(view) % 3 == 2) {
            //如果是右对齐
            outRect.right = spacing;
            outRect.left = spacing / 3;
        }

        outRect.top = spacing;
    }
}
