/*
 * Hosts four problem-category fragments (design, engineering, material, other) in a ViewPager with
 * an indicator. The add button appears only when AuthManager grants the problem-handling
 * operation. The header buttons open AddProblemActivity or ProblemsStatisticsActivity. Static
 * filter fields hold state shared beyond this instance and are set to null when the activity is
 * destroyed. Opening the screen stores 0 as the problem deal number in preferences.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Explain 处理问题
 */

public class DealPeoblemsActivity extends BaseActivity {

    @BindView(R.id.add_iv)
    ImageView add_iv;
    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ProblemsWithDesignFragment designFragment;
    private ProblemsWithEngineeringFragment engineeringFragment;
    private ProblemsWithMaterialFragment materialFragment;
    private ProblemsWithOtherFragment otherFragment;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Process-wide filter values that start as empty strings but become null after onDestroy.
     * Anything that reads them must handle both "" and null.
     */
    public static String keyWordLike="";
    public static String departmentId="";
    public static String departmentName="";
    public static String startEntryTime="";
    public static String endEntryTime="";

    private void initViewPager() {
        // The add button stays in its layout-defined visibility unless the permission check
        // passes.
        if (AuthManager.getProjectProblemHandlingOperate(mActivity)) {
            add_iv.setVisibility(View.VISIBLE);
        }

        designFragment = new ProblemsWithDesignFragment();
        engineeringFragment = new ProblemsWithEngineeringFragment();
        materialFragment = new ProblemsWithMaterialFragment();
        otherFragment = new ProblemsWithOtherFragment();
        fragments.add(designFragment);
        fragments.add(engineeringFragment);
        fragments.add(materialFragment);
        fragments.add(otherFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewpager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page fragment alive, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(4);
        indicator.setViewPager(viewpager, 0);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.statistics_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                startActivity(new Intent(mActivity, AddProblemActivity.class));
                break;
            case R.id.statistics_iv:
                startActivity(new Intent(mActivity, ProblemsStatisticsActivity.class));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_problems);
        initViewPager();
        // Resets the stored count each time this screen is created.
        SharePreferencesUtils.putProblemDealNumber(mActivity, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // They are set to null, not back to "", so a later read sees null until something assigns
        // them again.
        keyWordLike=null;
        departmentId=null;
        departmentName=null;
        startEntryTime=null;
        endEntryTime=null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.hideSoftInput(mActivity);
    }
}
