// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuItem (not served): one
// button of a swipe menu (background, width, title, its size and colour).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    Drawable mBackground;
    int mWidth;
    String mTitle;
    int mTitleSize;
    int mTitleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
