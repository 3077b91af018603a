// Stand-in for com.lhh.apst.library.AdvancedPagerSlidingTabStrip (not served): a row of tabs, one
// per page title of the ViewPager it is given; a click selects the page, the selected tab is
// marked, a tab can show a dot; page changes are handed to the listener set on it.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegate != null) {
                    mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mDelegate != null) {
                    mDelegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegate != null) {
                    mDelegate.onPageScrollStateChanged(state);
                }
            }
        });
        mTabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // An adapter-less pager gives this stub an empty strip, whereas PagerSlidingTabStrip,
        // which this library builds on, throws IllegalStateException when the ViewPager has no
        // adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            tab.addView(title);
            tab.addView(dot, new LinearLayout.LayoutParams(size, size));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    /**
     * The selected tab is marked only by red title text. The library's strip also draws an
     * indicator line under the current tab and scrolls itself to keep that tab in view; this stub
     * does neither.
     */
    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            tab.setSelected(i == position);
            ((TextView) ((LinearLayout) tab).getChildAt(0)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    public void showDot(int index) {
        dot(index, VISIBLE);
    }

    public void hideDot(int index) {
        dot(index, GONE);
    }

    private void dot(int index, int visibility) {
        if (index >= 0 && index < mTabs.getChildCount()) {
            ((LinearLayout) mTabs.getChildAt(index)).getChildAt(1).setVisibility(visibility);
        }
    }
}
