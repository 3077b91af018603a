/*
 * Shows three customer list fragments as swipeable pages under a fixed title, with a tab indicator
 * linked to the pager. The back button finishes the screen, and the soft keyboard is hidden
 * whenever the screen pauses.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.BuildingSiteFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.CompleteFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.MyCustomerListFragment;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户列表界面老版本
 */
public class OldMyCustomerActivity extends BaseActivity {


    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    private MyCustomerListFragment listFragment;
    private BuildingSiteFragment buildingSiteFragment;
    private CompleteFragment completeFragment;
    /**
     * The order of this list is the order of the pages in the pager and the indicator.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_old);
        textViewTitle.setText("我的客户");

        initViewPager();
    }

    private void initViewPager() {
        listFragment = new MyCustomerListFragment();
        buildingSiteFragment = new BuildingSiteFragment();
        completeFragment = new CompleteFragment();

        fragments.add(listFragment);
        fragments.add(buildingSiteFragment);
        fragments.add(completeFragment);

        // The adapter hands out the instances made above instead of creating new ones, so each
        // page keeps the same fragment object.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();

            }

            @Override
            public Fragment getItem(int position) {


                return fragments.get(position);


            }

        };
        viewpager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages, so none of them is torn down while swiping once it
        // has been created.
        viewpager.setOffscreenPageLimit(4);
        // Links the indicator to the pager and starts on the first page.
        indicator.setViewPager(viewpager, 0);
    }

    @OnClick({R.id.back_rl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open soft keyboard each time the screen pauses, for example when another
        // screen opens over it.
        Utils.hideSoftInput(mActivity);
    }
}
