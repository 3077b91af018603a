/*
 * Turns the children from the layout into page tabs. A tap moves the pager to that tab's index.
 * setViewPager attaches a page listener that moves the indicator while pages scroll, highlights
 * the selected tab and passes every event on to the optional PageChangeListener. dispatchDraw
 * draws the line after the children and treats all tabs as having equal width.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;

/**
 * ViewPager 的标签栏: 布局中的子控件即各页标签(TextView), 点击切换页面,
 * 当前页标签高亮, 下方的指示线随页面滑动。
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_TEXT_NORMAL = 0xFF424242;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private int highlightColor;
    private ViewPager viewPager;
    private PageChangeListener onPageChangeListener;
    /** 指示线左边位置(相对一个标签宽度的偏移) */
    private float translationX;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        highlightColor = getResources().getColor(R.color.colorPrimary);
        paint.setColor(highlightColor);
        // The indicator line is 2dp high.
        lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached once inflation is done, so only children from the layout get
        // them, and each child's index is its page index.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setViewPager do nothing.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * 关联 ViewPager 并切换到 position 页
     */
    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The line and highlight are synced directly, because selecting the page that is already
        // current may not trigger onPageSelected.
        viewPager.setCurrentItem(position);
        scroll(position, 0);
        highlightTab(position);
    }

    private void scroll(int position, float offset) {
        // The value is measured in tab widths. For example, page 1 scrolled a quarter of the way
        // to page 2 gives 1.25.
        translationX = position + offset;
        invalidate();
    }

    private void highlightTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The selected state is set on every child; text colours change only on TextViews.
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? highlightColor : COLOR_TEXT_NORMAL);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Without tabs or a pager, no line is drawn.
        if (count == 0 || viewPager == null) {
            return;
        }
        // The line is half a tab wide and centred in the tab. Example: width 1080 with 3 tabs
        // gives 360 per tab, so a translationX of 1.25 puts the line from 540 to 720 along the
        // bottom lineHeight strip.
        float tabWidth = (float) getWidth() / count;
        float left = tabWidth * translationX + tabWidth / 4;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), paint);
    }

    /**
     * 页面变化的回调 (转发自 ViewPager)
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
