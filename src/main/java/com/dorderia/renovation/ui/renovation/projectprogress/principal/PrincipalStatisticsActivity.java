/*
 * Hosts two statistics pages in a ViewPager: a principal sales page at index 0 and a business
 * sales page at index 1. Both pages receive the same PrincipalStatisticsArguments, read from the
 * launching intent's "arguments" extra or left at its defaults. A search area above the pager is
 * visible only on page 0, and it toggles between opening PrincipalStatisticsSearchActivity and
 * clearing an active person filter. A returned search event is passed to the principal page, and
 * the tapped person's shortened name is shown. Unless the intent carries "isFirst", the activity
 * registers with ActivityManager so that the close button can finish every tracked activity.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.rxbus.event.PrincipalStatisticsSearchEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ActivityManager;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class PrincipalStatisticsActivity extends BaseActivity {


    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.add_iv)
    ImageView add_iv;
    @BindView(R.id.tv_search_user_name)
    TextView tvSearchUserName;
    @BindView(R.id.tv_principal_close)
    TextView tvPrincipalClose;
    /**
     * Assigned only in onAttachFragment, not from the local copy made in initViews.
     * onActivityResult and the search-clearing click dereference it, so the principal page must
     * already be attached when they run.
     */
    private PrincipalSaleFragment principalSaleFragment;
    /**
     * True means a tap on the search area opens the search screen. False means a person filter is
     * active, and the next tap clears it.
     */
    private boolean isSearch = true;
    private PrincipalStatisticsArguments arguments;

    @BindView(R.id.fl_search_layout)
    View fl_search_layout;

    private void initViews() {
        textViewTitle.setText("主材统计");
        add_iv.setImageResource(R.drawable.principalsearch_staff);

        // The list order fixes the page indices: 0 is the principal page and 1 is the business
        // page. The start index passed to the indicator and the onPageSelected switch both depend
        // on this order.
        final List<Fragment> fragments = new ArrayList<Fragment>();
        PrincipalSaleFragment principalSaleFragment = new PrincipalSaleFragment();
        BusinessSaleFragment businessSaleFragment = new BusinessSaleFragment();
        arguments = getIntent().getParcelableExtra("arguments");
        // Without the extra, defaults apply; businessSaleFragment is then false, so the pager
        // opens on page 0.
        if (arguments == null) {
            arguments = new PrincipalStatisticsArguments();
        }

        // One Bundle is shared by both fragments, so both receive the same arguments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", arguments);

        principalSaleFragment.setArguments(bundle);
        businessSaleFragment.setArguments(bundle);

        fragments.add(principalSaleFragment);
        fragments.add(businessSaleFragment);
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

        // Starting on the business page also hides the search area, because onPageSelected only
        // fires on later page changes.
        if (arguments != null && arguments.isBusinessSaleFragment()) {
            fl_search_layout.setVisibility(View.GONE);
            indicator.setViewPager(viewpager, 1);
        } else {
            fl_search_layout.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewpager, 0);
        }
        indicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any other position would leave the visibility
                // unchanged.
                switch (position) {
                    case 0:
                        fl_search_layout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        fl_search_layout.setVisibility(View.GONE);
                        break;
                }


            }
        });
    }

    private void showSearchedPerson(String userSn) {
        isSearch = false;
        // Keeps at most three characters plus "..": a name of seven letters shows as its first
        // three letters followed by "..", while a three-letter name is shown whole.
        if (userSn.length() > 3) {
            userSn = userSn.substring(0, 3) + "..";
        }
        tvSearchUserName.setText(userSn);
        tvSearchUserName.setVisibility(View.VISIBLE);
        add_iv.setImageResource(R.drawable.principal_del_staff);
    }

    public boolean getIsSearch() {
        return isSearch;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索人返回
        if (resultCode == RESULT_OK && data != null) {
            PrincipalStatisticsSearchEvent event = data.getParcelableExtra("event");

            if (event != null) {

                // The principal page is switched to the filtered state before it fetches that
                // person's data and before the name appears in the search area.
                principalSaleFragment.setPositionVisible(false);
                principalSaleFragment.searPersonDataFromServer(event);
                showSearchedPerson(event.getName());
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.fl_search_layout, R.id.tv_principal_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.fl_search_layout:
                if (isSearch) {
                    startActivityForResult(new Intent(mActivity, PrincipalStatisticsSearchActivity.class), 1000);
                } else {
                    isSearch = true;
                    tvSearchUserName.setVisibility(View.GONE);
                    add_iv.setImageResource(R.drawable.principalsearch_staff);
                    // Reverses a search: the page's position view is shown again, its unfiltered
                    // data is reloaded, and the chart is redrawn for the page's current type.
                    principalSaleFragment.setPositionVisible(true);
                    principalSaleFragment.getDataFromServer();
                    principalSaleFragment.setLineChartViewValue(principalSaleFragment.type);
                }
                break;
            case R.id.tv_principal_close:
                // Finishes every activity registered with ActivityManager, which includes this one
                // unless it was opened with "isFirst".
                ActivityManager.getAppManager().finishAllActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_statistics);
        initViews();

        // A first-level screen hides its close button and stays out of ActivityManager's list, so
        // a close-all started elsewhere does not finish it.
        if (getIntent().getBooleanExtra("isFirst", false)) {
            tvPrincipalClose.setVisibility(View.GONE);
        } else {
            ActivityManager.getAppManager().addActivity(mActivity);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The page the pager shows: a recreated activity gets back the restored one, not its new copy.
        if (fragment instanceof PrincipalSaleFragment) {
            principalSaleFragment = (PrincipalSaleFragment) fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for every instance, including "isFirst" ones that were never added to the manager.
        ActivityManager.getAppManager().finishActivity(mActivity);
    }

}
