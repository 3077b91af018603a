/*
 * Lists main-material categories for a project in a three-column grid; tapping one opens the
 * product selection screen, and the title-bar action opens order statistics. onCreate reads the
 * project id, title and manager flag from the intent, builds the grid, starts a load, then
 * registers with RxBus. loadData picks an endpoint by the manager flag; a non-empty response
 * stores the operate flag and hands the categories to the adapter. A bus event carrying
 * ProductSelectDetailsActivity's class name reloads the list without a progress dialog.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalTypeBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.NewMaterialManagementAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.SpaceItemDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新的主材管理列表
 */
public class NewMaterialManagementActivity extends BaseActivity {
    @BindView(R.id.product_list)
    RecyclerView productList;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    private NewMaterialManagementAdapter mAdapter;
    private int projectId;
    private String title;
    /**
     * operable comes from the latest response and goes to both the adapter and the product screen;
     * silentRefresh suppresses the dialog once a bus refresh has set it.
     */
    private boolean operable, projectManager,silentRefresh;

    private void initViews() {
        mTitleTv.setText("主材管理");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("订单");
        mAdapter = new NewMaterialManagementAdapter(mActivity);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        productList.setLayoutManager(manager);
        productList.addItemDecoration(new SpaceItemDecoration(mActivity.getResources().getDimensionPixelSize(R.dimen.space)));
        productList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewMaterialManagementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                // Passes the project id as a string, the clicked type, the title and the current
                // operable flag, which stays false until a response with categories arrives.
                ProductSelectListActivity.toActivity(NewMaterialManagementActivity.this, projectId + "", type, title, operable, projectManager);
            }
        });
    }

    private void loadData() {
        if (projectId == -1) {
            Toaster.showShort(mActivity, "项目id错误");
            return;
        }
        // Set true only by refreshListViewData and not reset in this class, so every later load in
        // this instance skips the dialog.
        if(!silentRefresh) {
            showProgressDialog();
        }
        String url;
        // projectManager is read once in onCreate and picks the check endpoint when true.
        if (projectManager) {
            url = "https://api.renovation.example/api/principal/findPrincipalTypeListCheck";
        } else {
            url = "https://api.renovation.example/api/principal/findPrincipalTypeList";
        }

        addSubscription(AppClient.getInstance().getApiStores()
                .getPrincipalTypeList(url, AuthManager.getToken(mActivity), projectId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showPrincipalTypes((PrincipalTypeBean) result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    void showPrincipalTypes(PrincipalTypeBean result) {
                        // Requires at least one category; a null or empty list leaves the grid as
                        // it was and only shows a load-failure toast.
                        if (result != null && result.getPrincipalTypes() != null && result.getPrincipalTypes().size() > 0) {
                            // operable is updated only when category data is present, and it is
                            // stored before setData so the adapter and later clicks see the same
                            // value.
                            operable = result.isOperate();
                            mAdapter.setData(result.getPrincipalTypes(), title, operable);
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));
    }

    @OnClick(R.id.right_tv)
    void onStatisticsClick() {
        // Forwards the manager flag so the statistics screen picks the matching endpoint.
        MaterialStatisticsActivity.toActivity(this, projectId, projectManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_material_management);
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", -1);
        title = getIntent().getStringExtra("TITLE_KEY");
        projectManager = getIntent().getBooleanExtra("isProjectManager", false);
        initViews();
        loadData();
        // Registered after the first load starts; String events reach refreshListViewData until
        // onDestroy unregisters.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick(R.id.back_rl)
    void onBackClick() {
        finish();
    }

    /**
     * Every String posted on the bus reaches this method, so it filters by tag and ignores
     * anything other than ProductSelectDetailsActivity's class name.
     */
    @Subscribe
    public void refreshListViewData(String tag) {
        if (ProductSelectDetailsActivity.class.getName().equals(tag)) {
            //不显示进度框重新加载
            silentRefresh = true;
            loadData();
        }
    }
}
