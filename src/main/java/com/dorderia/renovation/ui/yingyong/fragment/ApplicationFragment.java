/*
 * Shows four child fragments as swipeable pages with an indicator strip. init fills the fragment
 * list, wraps it in a FragmentPagerAdapter backed by the child fragment manager, and links the
 * indicator to the pager with the first page current.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFragment extends BaseFragment {
    @BindView(R.id.viewPagerApp)
    ViewPager viewPager;
    @BindView(R.id.indicatorApp)
    ViewPagerIndicator viewPagerIndicator;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The adapter reads this list directly, so list order is page order: positions 0 to 3 are
     * market, design, engineering and material.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_application;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initFragments();
    }

    /**
     * Each call appends four new fragments without clearing the list. Calling it twice would
     * therefore give eight pages.
     */
    public void initFragments() {
        MarketFragment marketFragment = new MarketFragment();
        fragments.add(marketFragment);
        DesignFragment designFragment = new DesignFragment();
        fragments.add(designFragment);
        EngineeringFragment engineeringFragment = new EngineeringFragment();
        fragments.add(engineeringFragment);
        MaterialFragment materialFragment = new MaterialFragment();
        fragments.add(materialFragment);
        // The child fragment manager is used because these pages are nested inside this fragment
        // rather than owned by the activity.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The second argument 0 marks the first page as the current one.
        viewPagerIndicator.setViewPager(viewPager, 0);
    }
}
