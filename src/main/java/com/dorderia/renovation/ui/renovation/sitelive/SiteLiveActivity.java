/*
 * Lists site check projects in a paged, searchable list and opens SiteDetailActivity for a tapped
 * row. loadSiteLiveList fetches page pageIndex filtered by searchKeyword. Pull-to-refresh,
 * load-more, the Enter key, the cancel button and RxBus RefreshEvents all change those two fields
 * first and then call it. The title bar's add button is reused as a search button that swaps the
 * title bar for a search bar, and cancelling restores the title bar. Registering with RxBus in
 * onCreate and unregistering in onDestroy keep refreshListViewData active only while the screen
 * exists.
 */
package com.dorderia.renovation.ui.renovation.sitelive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.SiteLiveBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.SiteLiveListViewAdapter;
import com.dorderia.renovation.utils.AnimationUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工地直播界面
 */

public class SiteLiveActivity extends BaseActivity implements View.OnKeyListener {
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.add_rl)
    RelativeLayout titleBarAddBtn;
    @BindView(R.id.add_iv)
    ImageView imageViewSearch;
    @BindView(R.id.lv_site_live_list)
    ListView listViewSiteLive;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.cet_renovation_search_input)
    EditText mSearchTxt;
    @BindView(R.id.il_site_live_title)
    View titleLayout;
    @BindView(R.id.il_title_search)
    View titleSearchLayout;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    private SiteLiveListViewAdapter adapter;
    /**
     * Null means no filter; it is set from the trimmed input on Enter and reset to null on cancel.
     */
    private String searchKeyword;
    /**
     * The 1-based page of the next request, raised by load-more and reset to 1 by refresh, search,
     * cancel and RefreshEvent.
     */
    private int pageIndex = 1;

    /**
     * Shows the progress dialog closed by the first load's onFinish and adds a 20-pixel header
     * spacer, which shifts every row position by one.
     */
    private void initListView() {
        showProgressDialog();
        View headerView = new View(mActivity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
        headerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        headerView.setLayoutParams(params);
        listViewSiteLive.addHeaderView(headerView);
        adapter = new SiteLiveListViewAdapter(mActivity, R.layout.site_live_list_item_layout);
        listViewSiteLive.setAdapter(adapter);
        listViewSiteLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header spacer, which has no project behind it, so a tap on it
                // does nothing.
                if (position == 0) {
                    return;
                }
                // Removes the header offset: tapping the first project gives position 1, which
                // maps to adapter item 0.
                int realPosition = position - 1;
                Intent intent = new Intent(mActivity, SiteDetailActivity.class);
                ProjectBean project = adapter.getItem(realPosition).getProject();
                // SiteDetailActivity reads this extra in initView and cannot start without it.
                intent.putExtra("SITE_PROJECT_KEY", project);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置搜索栏和标题栏的显示状态
     */
    private void setTitleVisibility(int searchVisibility, int titleVisibility) {
        titleSearchLayout.setVisibility(searchVisibility);
        titleLayout.setVisibility(titleVisibility);
    }

    private void loadSiteLiveList() {
        // Follows the same paging flow as the detail list: page 1 replaces the rows or shows the
        // no-data view, later pages are appended, and an empty later page only shows a
        // load-finished toast.
        Subscription subscription = AppClient.getInstance().getApiStores().getSiteLiveList(pageIndex, searchKeyword,
                AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<SiteLiveBean<ProjectBean>>>() {
                    @Override
                    public void onSuccess(ResponseListData<SiteLiveBean<ProjectBean>> o) {
                        if (o != null) {
                            List<SiteLiveBean<ProjectBean>> liveBeen = o.getList();
                            if (pageIndex == 1) {
                                if (liveBeen != null && liveBeen.size() > 0) {
                                    mNoDataLayout.setVisibility(View.GONE);
                                    adapter.setDatas(liveBeen);
                                } else {
                                    adapter.clearDatas();
                                    mNoDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (liveBeen != null && liveBeen.size() > 0) {
                                    adapter.addDatas(liveBeen);
                                } else {
                                    //没有更多数据
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        } else {
                            //获取数据失败
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoes a failed load-more so the same page is requested again.
                        Toaster.showShort(mActivity, msg);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }
                });
        addSubscription(subscription);
    }

    private void initRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadSiteLiveList();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadSiteLiveList();
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.add_iv, R.id.tv_search_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.add_iv:
                // On this screen the add button acts as the search button and animates the search
                // bar in over the title.
                AnimationUtils.startSearchBtnAnimator(titleSearchLayout, titleLayout, 500);
                //点击搜索
                setTitleVisibility(View.VISIBLE, View.GONE);
                break;
            case R.id.tv_search_cancel:
                //点击取消
                Utils.hideSoftInput(mActivity);
                mSearchTxt.setText("");
                if (!TextUtils.isEmpty(searchKeyword)) {
                    // Clearing the rows and resetting pageIndex first makes the reload start over
                    // without old search results on screen.
                    adapter.clearDatas();
                    searchKeyword = null;
                    pageIndex = 1;
                    loadSiteLiveList();
                }
                AnimationUtils.startSearchInputAnimator(titleLayout, titleSearchLayout, 500);
                setTitleVisibility(View.GONE, View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_live);
        textViewTitle.setText("工地巡查");
        // The add button is shown here and given the search icon, which is why its click opens the
        // search bar.
        titleBarAddBtn.setVisibility(View.VISIBLE);
        imageViewSearch.setImageResource(R.drawable.work_search_keyword);
        initListView();
        loadSiteLiveList();
        initRefresh();
        // Enter in the search field is handled in onKey below.
        mSearchTxt.setOnKeyListener(this);
        RxBus.get().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        // Only the key-up of Enter starts a search, so one press triggers one load rather than one
        // for key-down and one for key-up.
        if (i == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            adapter.clearDatas();
            pageIndex = 1;
            // Blank or whitespace-only input becomes an empty keyword, which a later cancel treats
            // as no filter and does not reload for.
            searchKeyword = mSearchTxt.getText().toString().trim();
            loadSiteLiveList();
        }
        // Returning false leaves the key event to the EditText's normal handling.
        return false;
    }

    /**
     * 重新加载列表
     */
    @Subscribe
    public void refreshListViewData(RefreshEvent event) {
        pageIndex = 1;
        loadSiteLiveList();
    }
}
