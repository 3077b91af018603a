/*
 * Hosts three tab pages in a ViewPager linked to a ViewPagerIndicator: customer negotiation,
 * construction project and node acceptance, in that order. init calls initFragments, which
 * rebuilds the fragment list. It then wraps the list in a FragmentPagerAdapter that serves pages
 * straight from it, and links the indicator to the pager.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.presenter.message.ProjectPresenter;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends MvpFragment<ProjectPresenter> {

    /**
     * List order is tab order: indexes 0, 1 and 2 hold the three fragments in the order
     * initFragments adds them.
     */
    private List<Fragment> fragments;
    @BindView(R.id.viewPagerApp)
    ViewPager viewPager;

    @BindView(R.id.indicatorApp)
    ViewPagerIndicator viewPagerIndicator;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * The list is created once per instance, and each initFragments call refills it with the
     * three tabs.
     */
    public ProjectFragment() {
        fragments = new ArrayList<>();
    }

    @Override
    protected ProjectPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_work_remind_project;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initFragments();
    }

    /**
     * Clearing first keeps the list at exactly three entries if this public method runs again. A
     * new adapter is then built and set, replacing any earlier one on the pager.
     */
    public void initFragments() {
        fragments.clear();
        CustomerNegotiationFragment customerProjectFragment = new CustomerNegotiationFragment();
        fragments.add(customerProjectFragment);
        ConstructionProjectFragment renovationFragment = new ConstructionProjectFragment();
        fragments.add(renovationFragment);

        NodeAcceptanceFragment constructionProjectFragment = new NodeAcceptanceFragment();
        fragments.add(constructionProjectFragment);

        // Uses the child fragment manager, so the tab fragments are managed as children of this
        // fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // The indicator is linked only after the pager has its adapter, and it is given position
        // 0, the customer negotiation page.
        viewPagerIndicator.setViewPager(viewPager, 0);
    }
}
