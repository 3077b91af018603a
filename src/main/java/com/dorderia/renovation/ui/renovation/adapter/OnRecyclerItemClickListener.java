/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Touch events are fed
 * to a gesture detector, whose listener finds the child view under the touch point and hands that
 * child's ViewHolder to the abstract onItemClick or onItemLongClick that a subclass supplies. The
 * listener has to be added to the same RecyclerView passed to the constructor, since lookups use
 * that view.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector only observes; returning false leaves the RecyclerView and its children
        // free to scroll and handle the same events.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // we never intercept touches...
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Coordinates are relative to the RecyclerView; a tap in a gap between children finds
            // no view and reports nothing.
            View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemClick(vh);
            }
            // Returning true tells the detector the tap was handled, whether or not a child was
            // found.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }
}
