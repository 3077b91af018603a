/*
 * Spacing decoration that hands both offsets and drawing to a SpacesItemDecorationEntrust chosen
 * from the RecyclerView's layout manager. The delegate is created on the first getItemOffsets or
 * onDraw call and then cached. A layout manager swapped in later therefore keeps the earlier
 * delegate.
 */
package com.dorderia.renovation.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 间距装饰
 *
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private SpacesItemDecorationEntrust entrust;
    private int spacing;
    private int edgeSpacing;
    private int columnSpacing;
    private boolean fillEnabled;

    public SpacesItemDecoration(int spacing, int columnSpacing, int edgeSpacing, boolean fillEnabled) {
        this(spacing, columnSpacing, fillEnabled);
        // edgeSpacing is assigned after chaining; the three-argument constructor leaves it at 0.
        // Because the delegate is built lazily, the value is in place before it is passed on.
        this.edgeSpacing = edgeSpacing;
    }

    public SpacesItemDecoration(int spacing, int columnSpacing, boolean fillEnabled) {
        this.spacing = spacing;
        this.columnSpacing = columnSpacing;
        this.fillEnabled = fillEnabled;
    }

    /**
     * Only GridLayoutManager and its subclasses, ScrollGridLayoutManager among them, get a
     * delegate, and fillEnabled chooses FillGridEntrust over GridEntrust. Any other manager
     * returns null, so this decoration needs a grid.
     */
    private SpacesItemDecorationEntrust createEntrust(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            if (fillEnabled) {
                return new FillGridEntrust(spacing, columnSpacing, edgeSpacing);
            } else {
                return new GridEntrust(spacing, columnSpacing, edgeSpacing);
            }
        }
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (entrust == null) {
            entrust = createEntrust(parent.getLayoutManager());
        }
        entrust.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (entrust == null) {
            entrust = createEntrust(parent.getLayoutManager());
        }
        entrust.onDraw(c, parent, state);
        // The delegate draws first, then the base class.
        super.onDraw(c, parent, state);
    }
}
