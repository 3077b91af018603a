/*
 * Hosts the four job tabs (notice, task, journal and approval) in a ViewPager with an indicator,
 * and buttons that open the search and add screens. init registers with EventBus and builds the
 * pages. "jump_job_page" messages carry a tag string that selects a tab, relying on the order in
 * which initFragments adds the fragments.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.AddJobActivity;
import com.dorderia.renovation.ui.job.fragment.activity.SearchActivity;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JobFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    ViewPagerIndicator viewPagerIndicator;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * These tags are matched by jumpJobPage; each maps to the index of its fragment in
     * initFragments.
     */
    private final String noticeTag="NOTICE";
    private final String taskTag="TASK";
    private final String journalTag="JOURNAL";
    private final String approvalTag="APPROVAL";
    @OnClick({ R.id.search_iv, R.id.add_rl})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.search_iv:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.add_rl:
                getContext().startActivity(new Intent(getContext(), AddJobActivity.class));
                break;
        }
    }
    private List<Fragment> fragments=new ArrayList<>();

    @Subscriber(tag = "jump_job_page")
    private void jumpJobPage(String s){
        Log.e("JobFragment","s:"+s);
        if (s.equals(noticeTag)){
            viewPager.setCurrentItem(0);
        }
        else if (s.equals(taskTag)){
            viewPager.setCurrentItem(1);
        }
        else if (s.equals(journalTag)){
            viewPager.setCurrentItem(2);
        }
        else if (s.equals(approvalTag)){
            viewPager.setCurrentItem(3);
        }
    }
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.job_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initFragments();
    }
    /**
     * The order of the adds fixes the tab indices used by jumpJobPage: notice 0, task 1, journal
     * 2, approval 3.
     */
    public void initFragments(){
        NoticeFragment noticeFragment=new NoticeFragment();//通知
        fragments.add(noticeFragment);
        MissionFragment missionFragment=new MissionFragment();//任务
        fragments.add(missionFragment);
        JournalFragment journalFragment=new JournalFragment();//日志
        fragments.add(journalFragment);
        ApprovalFragment approvalFragment=new ApprovalFragment();//审批
        fragments.add(approvalFragment);
        // The adapter uses the activity's support fragment manager, and getItem returns the stored
        // instances rather than creating new ones.
        pagerAdapter=new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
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
        // A limit of 4 covers the three pages besides the current one, so all four fragments stay
        // alive and keep their loaded data when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPagerIndicator.setViewPager(viewPager,0);
    }
}
