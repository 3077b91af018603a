/*
 * Shows one project under construction as two pager pages, customer detail and project progress,
 * and loads the project's details from the server to fill the title and the toolbar buttons.
 * onCreate registers with RxBus, builds the pager, then fetches. getDataFromServer runs again when
 * a started activity returns RESULT_OK or when a RefreshUiEvent names this class. Each successful
 * load is posted as a ProjectDetailBeanEvent so the pages can read it. The contract and add
 * buttons hand their work to the progress page, and onDestroy unregisters from the bus.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ProjectDetailBeanEvent;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.CustomerDetailFragment;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnderConstructionProjectActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_contract)
    ImageView iv_contract;
    @BindView(R.id.add_iv)
    ImageView add_iv;


    /**
     * Pages in pager order: index 0 is the customer detail page and index 1 the progress page;
     * getCount and getItem read only this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the "projectId" extra, or -1 when the extra is absent, and sent unchanged to
     * getSingleProjectDetail.
     */
    private int projectId;
    /**
     * The page that the contract and add buttons call into; it is set in initViewPager and may be
     * replaced by instantiateItem.
     */
    private ProjectProgressFragment progressFragment;
    /**
     * The last non-null bean from the server, replaced on every successful load.
     */
    private ProjectDetailsBean projectDetails;

    private void initViewPager() {
        // This must run before getDataFromServer in onCreate, because the request reads projectId.
        projectId = getIntent().getIntExtra("projectId", -1);
        CustomerDetailFragment detailFragment = new CustomerDetailFragment();
        progressFragment = new ProjectProgressFragment();
        fragments.add(detailFragment);
        fragments.add(progressFragment);

        // The adapter hands out the held instances, and instantiateItem keeps progressFragment
        // pointing at the instance the pager actually shows, which the toolbar buttons call into.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem may return a fragment the FragmentManager already holds
                // under this position's tag, for example after the activity is recreated, instead
                // of the one from getItem.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (fragment instanceof ProjectProgressFragment) {
                    progressFragment = (ProjectProgressFragment) fragment;
                }
                return fragment;
            }
        };

        viewpager.setAdapter(adapter);
        // The indicator follows the pager and starts on page 0, the customer detail page.
        indicator.setViewPager(viewpager, 0);
    }

    /**
     * Puts in the "projectId" extra that initViewPager reads and starts the screen without asking
     * for a result.
     */
    public static void toActivity(Activity activity,int projectId){
        Intent intent = new Intent(activity,UnderConstructionProjectActivity.class);
        intent.putExtra("projectId",projectId);
        activity.startActivity(intent);
    }


    /**
     * Back closes the screen, and the other two buttons delegate to progressFragment, which
     * initViewPager sets before any click can arrive.
     */
    @OnClick({R.id.back_rl, R.id.iv_contract,R.id.add_iv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.iv_contract:
                progressFragment.applayContract();
                break;
            case R.id.add_iv:
                progressFragment.setCreateJournal();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_construction_project);
        // Registration pairs with unregister in onDestroy, and refreshData receives events only in
        // between.
        RxBus.get().register(this);
        initViewPager();
        getDataFromServer();
    }

    /**
     * Shows the progress dialog, runs the request on the io scheduler and handles the reply on the
     * main thread; onFinish dismisses the dialog.
     */
    public void getDataFromServer() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .getSingleProjectDetail(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleProjectDetail(ProjectDetailsBean projectDetailsBean) {
                        if (projectDetailsBean != null) {
                            projectDetails = projectDetailsBean;
                            // The event is posted before the views change, so subscribed pages get
                            // the same bean this screen shows.
                            RxBus.get().post(new ProjectDetailBeanEvent(projectDetails));
                            // Button visibility changes only for unsigned projects: the add button
                            // is then shown, and the contract button depends on the check below.
                            if (!projectDetails.isHasSigned()) {
                                add_iv.setVisibility(View.VISIBLE);
                                // Only the designer may apply for a contract that has not been named yet
                                if (AuthManager.getUid(mActivity) == projectDetails.getDesignerUserId()
                                        && TextUtils.isEmpty(projectDetails.getSignContractName())) {
                                    iv_contract.setVisibility(View.VISIBLE);
                                } else {
                                    iv_contract.setVisibility(View.GONE);
                                }
                            }
                            textViewTitle.setText(projectDetailsBean.getResidentialQuartersName());
                        } else {
                            // A null body is treated as a load failure, while onFailure shows the
                            // server's own message.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // The cast relies on this endpoint delivering a ProjectDetailsBean.
                        handleProjectDetail((ProjectDetailsBean) model);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so every OK result from a started activity triggers a reload.
        if(resultCode == RESULT_OK)
        getDataFromServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void refreshData(RefreshUiEvent refreshUiEvent) {
        // Posters aim at this screen by using its fully qualified class name as the event name;
        // events with other names are ignored.
        if (UnderConstructionProjectActivity.class.getName().equals(refreshUiEvent.getEventName())) {
            getDataFromServer();
        }
    }
}
