/*
 * Base for the secondary "my performance" pages, where subclasses supply the content and the data
 * loading. onCreate registers the page with ActivityManager and RxBus, sets up the title bar from
 * intent extras, and then places three fragments: an overview, a filter and a ranking list. Each
 * fragment gets its arguments from intent extras and its extra views, callbacks or adapter from
 * abstract hooks. Pull-to-refresh and load-more on the list call onFetchRanking, but a refresh
 * first reloads the filter if no department has been chosen. Posting MyPerformanceCloseEvent on
 * the bus finishes each registered instance. onDestroy removes the registrations.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.MyPerformanceCloseEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 二级页面的抽象类
 */

abstract class AbstractSecondaryPageActivity extends BaseActivity {
    /**
     * Tapping this title-bar text opens BarChartActivity with data from generateBarChartData.
     */
    @BindView(R.id.right_tv)
    TextView righTtv;
    /**
     * Hidden when ActivityManager reports this as the first activity. When shown, it finishes
     * every activity except the first.
     */
    @BindView(R.id.close_tv)
    TextView mTvClose;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * Shows the viewed user's shortened name. It is hidden when the page shows the logged-in user.
     */
    @BindView(R.id.fl_search_layout)
    FrameLayout flUser;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_search_user_name)
    TextView mTvSearchUserName;
    /**
     * 订阅者
     */
    private InternalSubscriber subscriber;
    /**
     * Set during onCreate and shared with subclasses. FetchCallback also uses rankListFragment, so
     * requests must not finish before initRankList has run.
     */
    protected OverviewFragment overviewFragment;
    protected FilterFragment filterFragment;
    protected RankListFragment rankListFragment;

    /**
     * setContentView comes first because the init steps read the title views and place fragments
     * into containers from that layout. The title is set up before the fragments, and each
     * fragment's hooks are called during its own init step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance_secondary_page);
        ActivityManager.getAppManager().addActivity(this);
        subscriber = new InternalSubscriber();
        RxBus.get().register(subscriber);
        initTitle();
        initOverview(savedInstanceState);
        initFilter(savedInstanceState);
        initRankList(savedInstanceState);
    }

    /**
     * The "user_name" extra is compared with the logged-in name from AuthManager. For another user
     * the name is cut to three characters plus "..". For example, "Alexandra" becomes "Ale..",
     * while a name of three characters or fewer is shown whole.
     */
    protected void initTitle() {
        String userName = getIntent().getStringExtra("user_name");
        if (AuthManager.getName(this).equals(userName)){
            flUser.setVisibility(View.GONE);
        } else {
            flUser.setVisibility(View.VISIBLE);
            if (userName.length() > 3) {
                userName = userName.substring(0, 3) + "..";
            }
            mTvSearchUserName.setText(userName);
            // Tapping the chip posts a close event. Every registered InternalSubscriber receives
            // it, so each open page of this class finishes, this one included.
            flUser.setOnClickListener(view -> RxBus.get().post(new MyPerformanceCloseEvent()));
        }
        mTvClose.setVisibility(ActivityManager.getAppManager().isFirstActivity() ? View.GONE : View.VISIBLE);
    }

    /**
     * A fresh start makes a new fragment. After recreation, the instance is found by the tag
     * "overviewFragment", which must match the tag passed to replace() below. The arguments come
     * from the "overview_state" extra each time.
     */
    protected void initOverview(Bundle savedInstanceState) {
        overviewFragment = savedInstanceState == null ? new OverviewFragment() : (OverviewFragment)
                getSupportFragmentManager().findFragmentByTag("overviewFragment");
        Bundle args = new Bundle();
        args.putParcelable("overview_state", getIntent().getParcelableExtra("overview_state"));
        overviewFragment.setArguments(args);
        // The extra view and callback come from this activity instance's hooks, so they are set
        // again on every creation, restored or not.
        overviewFragment.addExtraView(onCreateOverviewExtraView());
        overviewFragment.setCallback(onCreateOverviewCallback());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_overview_container, overviewFragment,
                "overviewFragment").commit();
    }

    protected abstract View onCreateOverviewExtraView();

    /**
     * Unlike the overview, a restored lookup that finds no fragment by tag ends setup here and
     * leaves filterFragment null. onRefresh allows for that null.
     */
    protected void initFilter(Bundle savedInstanceState) {
        filterFragment = savedInstanceState == null ? new FilterFragment() : (FilterFragment)
                getSupportFragmentManager().findFragmentByTag("filterFragment");
        if (filterFragment == null) {
            return;
        }
        Bundle args = new Bundle();
        // Each int extra falls back to -1 when absent. For example, an intent without "user_id"
        // passes user_id = -1 to the filter.
        args.putInt("user_id",
                getIntent().getIntExtra("user_id", -1));
        args.putInt("query_department_id",
                getIntent().getIntExtra("query_department_id", -1));
        args.putInt("query_department_title_weight",
                getIntent().getIntExtra("query_department_title_weight", -1));
        args.putSerializable("selectStatistics",
                getIntent().getSerializableExtra("selectStatistics"));
        args.putSerializable("select_customer_source",
                getIntent().getSerializableExtra("select_customer_source"));
        args.putParcelable("filter_state", getIntent().getParcelableExtra("filter_state"));
        filterFragment.setArguments(args);
        filterFragment.setExtraOptions(onCreateFilterExtras());
        filterFragment.setCallback(onCreateFilterCallback());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_filter_container, filterFragment,
                "filterFragment").commit();

    }

    protected void initRankList(Bundle savedInstanceState) {
        rankListFragment = savedInstanceState == null ? new RankListFragment() : (RankListFragment)
                getSupportFragmentManager().findFragmentByTag("rankListFragment");
        // The adapter and refresh listener come from hooks and this instance, so they are set
        // again on every creation.
        rankListFragment.setRankAdapter(onCreateRankAdapter());
        rankListFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Load the filter first if it is not ready yet
                if (filterFragment != null && !filterFragment.isDepartmentChosen()) {
                    filterFragment.reload();
                    return;
                }
                // true marks a pull-to-refresh; onLoadMore passes false.
                onFetchRanking(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                onFetchRanking(false);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_container, rankListFragment,
                "rankListFragment").commit();
    }

    protected abstract OverviewFragment.Callback onCreateOverviewCallback();

    protected abstract List<String> onCreateFilterExtras();

    protected abstract FilterFragment.Callback onCreateFilterCallback();

    protected abstract RecyclerView.Adapter onCreateRankAdapter();

    /**
     * Unregistering stops later close events from calling finish() on this destroyed instance and
     * drops the bus's reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(subscriber);
        ActivityManager.getAppManager().removeActivity(this);
    }

    protected abstract void onFetchRanking(boolean refresh);

    protected abstract void onFetchSummary();

    /**
     * back_rl finishes only this page. close_tv asks ActivityManager to finish every activity
     * except the first. right_tv builds an intent for BarChartActivity, which generateBarChartData
     * must fill before startActivity.
     */
    @OnClick({R.id.back_rl, R.id.close_tv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.close_tv:
                ActivityManager.getAppManager().finishAllActivityExceptFirst();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(mActivity, BarChartActivity.class);
                generateBarChartData(intent);
                startActivity(intent);
                break;
            default:
            break;
        }
    }

    /**
     * 填充柱状图页面所需的数据
     */
    protected abstract void generateBarChartData(Intent intent);

    /**
     * Shared response handler for subclass requests. It is an inner class so it can reach
     * mActivity and rankListFragment. A failure shows the server message as a short toast.
     * onFinish hides the progress dialog and ends the list's refresh state.
     */
    abstract class FetchCallback<T> extends ApiCallback<T> {
        @Override
        public void onFailure(int code, String message) {
            Toaster.showShort(mActivity, message);
        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
            rankListFragment.finishRefreshing();
        }
    }

    /**
     * 内部订阅者
     */
    public final class InternalSubscriber {
        /**
         * Finishes the activity that owns this subscriber when a close event arrives.
         */
        @Subscribe
        public void onCloseEventReceive(MyPerformanceCloseEvent event) {
            finish();
        }
    }
}
