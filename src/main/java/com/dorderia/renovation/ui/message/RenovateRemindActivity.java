package com.dorderia.renovation.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ProjectEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.fragment.ConstructionProjectFragment;
import com.dorderia.renovation.ui.message.fragment.CustomerNegotiationFragment;
import com.dorderia.renovation.ui.message.fragment.NodeAcceptanceFragment;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

/**
 * 装修提醒
 *
 */

public class RenovateRemindActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String TAG = RenovateRemindActivity.class.getSimpleName();
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabStrip;

    private CustomerNegotiationFragment customerNegotiationFragment = null;
    private ConstructionProjectFragment constructionProjectFragment = null;
    private NodeAcceptanceFragment nodeAcceptanceFragment = null;


    private void setupViewPager() {

        customerNegotiationFragment = new CustomerNegotiationFragment();
        constructionProjectFragment = new ConstructionProjectFragment();
        nodeAcceptanceFragment = new NodeAcceptanceFragment();

        viewPager.setOffscreenPageLimit(3);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));

        adapter.notifyDataSetChanged();

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        int currentItem = ViewPager.SCROLL_STATE_IDLE;
        viewPager.setCurrentItem(currentItem);
    }


    private void showUnreadDots() {
        SharePreferencesUtils.putWorkRemindMessageNumbersCustomerNegotiation(mActivity, 0);

        if (SharePreferencesUtils.getWorkRemindMessageNumbersProjectProgress(mActivity) > 0) {
            tabStrip.showDot(1);
        }
        if (SharePreferencesUtils.getWorkRemindMessageNumbersNodeAccept(mActivity) > 0) {
            tabStrip.showDot(2);
        }
    }

    public static void toWorkRemindActivity(Context context) {
        context.startActivity(new Intent(context, RenovateRemindActivity.class));
    }

    @OnClick(R.id.back_iv)
    void onBackBtnClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_remind);

        RxBus.get().register(this);
        setupViewPager();
        showUnreadDots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        new ProjectEvent("event_work_remind_unread_message", null).setFrom(TAG + ".onDestroy");
        RxBus.get().unregister(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (SharePreferencesUtils.getWorkRemindMessageNumbersCustomerNegotiation(mActivity) > 0) {
                    SharePreferencesUtils.putWorkRemindMessageNumbersCustomerNegotiation(mActivity, 0);
                    tabStrip.hideDot(0);
                }
                break;
            case 1:
                if (SharePreferencesUtils.getWorkRemindMessageNumbersProjectProgress(mActivity) > 0) {
                    SharePreferencesUtils.putWorkRemindMessageNumbersProjectProgress(mActivity, 0);
                    tabStrip.hideDot(1);
                }
                break;
            case 2:
                if (SharePreferencesUtils.getWorkRemindMessageNumbersNodeAccept(mActivity) > 0) {
                    SharePreferencesUtils.putWorkRemindMessageNumbersNodeAccept(mActivity, 0);
                    tabStrip.hideDot(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position >= 0 && position < 3) {
                switch (position) {
                    case 0:
                        return customerNegotiationFragment;
                    case 1:
                        return constructionProjectFragment;
                    case 2:
                        return nodeAcceptanceFragment;
                }
            } else {
                return null;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (position >= 0 && position < 3) {
                switch (position) {
                    case 0:
                        return getString(R.string.work_remind_khqt);
                    case 1:
                        return getString(R.string.work_remind_sgxm);
                    case 2:
                        return getString(R.string.work_remind_jjys);
                }
            }

            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

    }
}
