// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuCreator (not served):
// fills the menu each row of the list shows when swiped.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
