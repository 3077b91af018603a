/*
 * Records and logs the list position under the finger at each touch-down in touchedPosition, and
 * otherwise leaves touch handling to ListView.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 联系人列表
 */
public class ContactsListView extends ListView {
    public ContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    int  touchedPosition;

    //记录按下时所在的列表位置
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // pointToPosition returns ListView.INVALID_POSITION when the point is over no row, so
            // touchedPosition can be -1.
            touchedPosition = pointToPosition((int)event.getX(), (int)event.getY());
            Log.v("ContactsListView", "SelectedItemId1111 = " + touchedPosition);
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
        }else if(event.getAction() == MotionEvent.ACTION_UP){
        }

        // Every event, including the down event, still reaches ListView, so scrolling and clicks
        // are unchanged.
        return super.dispatchTouchEvent(event);
    }

}
