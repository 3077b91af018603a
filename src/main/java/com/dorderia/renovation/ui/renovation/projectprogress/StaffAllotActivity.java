/*
 * Lets the user pick an engineering manager, a customer service specialist and, optionally, a
 * supervisor for one project, then submits the choice and returns the updated project to the
 * caller. Three list fragments sit in a ViewPager. Each fragment reports its pick through a
 * listener that writes into one id field, where 0 means nothing is picked yet. The confirm button
 * checks the two required ids. submitStaff then sends all three ids with the project id from the
 * launching Intent, and on a non-null reply it finishes with the project as the result.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.CustomerServiceListFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.EngineeringManagerListFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.SupervisorListFragment;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 人员分配
 */
public class StaffAllotActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.viewPagerApp)
    ViewPager viewPager;
    /**
     * 指示器
     */
    @BindView(R.id.indicatorApp)
    ViewPagerIndicator viewPagerIndicator;
    /**
     * 工程经理
     */
    public static final int ENGINEERINGMANAGER = 10001;
    /**
     * 客服专员
     */
    public static final int CUSTOMERSERVICE = 10002;
    /**
     * 主管
     */
    public static final int SUPERVISOR = 10003;
    /**
     * Pages in tab order: index 0 is the engineering manager, 1 is customer service and 2 is the
     * supervisor. The adapter reads this list, and the positions passed to findPagerFragment match
     * these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private Subscription subscription;
    /**
     * These ids are written by the fragments' listeners. A value of 0 means nothing has been
     * chosen yet, which onClick and submitStaff test for.
     */
    private int engineeringManagerId;
    private int supervisorId;
    private int customerServiceId;

    private void initTitleBar() {
        mTitleTv.setText("工程派单");
        mRightTv.setText(R.string.sure);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
    }

    /**
     * Looks up a page fragment the FragmentManager already holds under the tag
     * FragmentPagerAdapter gives its pages, built from the pager's view id and the position. It
     * returns null when no such fragment exists, for example on first creation.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    /**
     * Builds the three pages, reusing fragments restored after the activity is recreated and
     * creating new ones otherwise. Reuse makes the listeners set below attach to the instances the
     * pager actually shows.
     */
    private void initFragments() {
        EngineeringManagerListFragment engineeringFragment = (EngineeringManagerListFragment) findPagerFragment(0);
        if (engineeringFragment == null) {
            engineeringFragment = new EngineeringManagerListFragment();
        }
        fragments.add(engineeringFragment);
        CustomerServiceListFragment customerServiceFragment = (CustomerServiceListFragment) findPagerFragment(1);
        if (customerServiceFragment == null) {
            customerServiceFragment = new CustomerServiceListFragment();
        }
        fragments.add(customerServiceFragment);
        SupervisorListFragment supervisorFragment = (SupervisorListFragment) findPagerFragment(2);
        if (supervisorFragment == null) {
            supervisorFragment = new SupervisorListFragment();
        }
        fragments.add(supervisorFragment);


        // FragmentPagerAdapter calls getItem only for positions that have no fragment under its
        // tag yet, so this list supplies new pages only.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // A limit of 3 covers all three pages, so no page is destroyed while the user swipes
        // between tabs, and each page keeps its selection.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPagerIndicator.setViewPager(viewPager, 0);

        // Each listener stores only the key of the picked row and ignores the position argument. A
        // later pick overwrites the earlier one.
        engineeringFragment.setOnStaffAllotListener(new OnStaffAllotListener() {
            @Override
            public void getData(int position, int key) {
                engineeringManagerId = key;
            }
        });
        customerServiceFragment.setOnStaffAllotListener(new OnStaffAllotListener() {
            @Override
            public void getData(int position, int key) {
                customerServiceId = key;
            }
        });
        supervisorFragment.setOnStaffAllotListener(new OnStaffAllotListener() {
            @Override
            public void getData(int position, int key) {
                supervisorId = key;
            }
        });
    }

    /**
     * 提交人员
     */
    private void submitStaff() {
        // Making the dialog non-cancelable stops the user from dismissing it while the request
        // runs; onFinish below closes it.
        showProgressDialog();
        progressDialog.setCancelable(false);
        // Cancels an earlier request that is still running, for example after a second submit, so
        // only the latest reply is handled.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // If the launching Intent has no such extra, the project id is 0.
        int projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the dialog, show toasts and call finish.
        subscription = AppClient.getInstance()
                .getApiStores()
                .selectStaff(AuthManager.getToken(mActivity),
                        projectId,
                        supervisorId == 0 ? null : Integer.valueOf(supervisorId),//如果id为0，则传null
                        customerServiceId,
                        engineeringManagerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectBean>() {
                    // A null body counts as a failed commit. Otherwise the project is passed back
                    // under SITE_PROJECT_KEY with RESULT_OK, and the activity finishes.
                    protected void onProjectLoaded(ProjectBean data) {
                        if (data != null) {
                            //返回数据
                            Intent intent = new Intent();
                            intent.putExtra("SITE_PROJECT_KEY", data);
                            setResult(RESULT_OK, intent);
                            finish();
                            Toaster.showShort(mActivity, "操作成功");
                        } else {
                            Toaster.showShortCommitFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Shows the message received with the failure as it is.
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ProjectBean data) {
                        onProjectLoaded(data);
                    }
                });
        // The subscription is also handed to the base class's addSubscription, besides being kept
        // in the field.
        addSubscription(subscription);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View v) {
        // Confirm checks the required picks in order, the engineering manager first and then
        // customer service; the supervisor is optional. For example, ids of 0/5/0 stop at the
        // first prompt, while 7/5/0 submit with a null supervisor.
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                if (engineeringManagerId == 0) {
                    Toaster.showShort(mActivity, "请选择项目经理");
                } else if (customerServiceId == 0) {
                    Toaster.showShort(mActivity, "请选择客服专员");
                } else {
                    submitStaff();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_allot);
        // The title bar and the pager are set up after setContentView, since both use views from
        // that layout.
        initTitleBar();
        initFragments();
    }

}
