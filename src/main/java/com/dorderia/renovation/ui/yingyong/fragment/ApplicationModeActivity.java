/*
 * Hosts the same four-page screen as a standalone activity. onCreate sets the layout and the bar
 * title, then builds the market, design, engineering and material fragments into a
 * FragmentPagerAdapter on the activity's support fragment manager and ties the indicator to the
 * pager. The back button finishes the activity.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ApplicationModeActivity extends BaseActivity {
    @BindView(R.id.viewPagerApp)
    ViewPager viewPager;
    @BindView(R.id.indicatorApp)
    ViewPagerIndicator viewPagerIndicator;
    @BindView(R.id.title_tv)
    TextView titleView;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Starts the activity with a plain intent. No extras are passed, and onCreate reads none.
     */
    public static void toActivity(Context context){
        Intent intent = new Intent(context,ApplicationModeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Each call appends four more fragments to the same list, so it is meant to run once per
     * activity instance.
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
        // The support fragment manager is used because these pages belong directly to the
        // activity, not to a parent fragment.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        viewPagerIndicator.setViewPager(viewPager, 0);
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingyong_fragment);

        titleView.setText("项目统计");

        // initFragments needs viewPager and viewPagerIndicator, so it runs only after
        // setContentView.
        initFragments();
    }
}
