/*
 * Shows order statistics for one project: a header with an order total and a progress rate, above
 * a list of order details. onCreate reads the project id from the intent. initViews then builds
 * the header and the adapter, and loadData runs last. loadData picks one of two endpoints from the
 * isProjectManager extra and fetches a PrincipalOrdersBean on an IO thread. The result is applied
 * on the main thread: a missing money or yield value shows as "--", and a null or empty result
 * reveals the data_null view. Both toActivity helpers start the screen with the extras it reads.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalOrdersBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.MaterialStatisticsAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//订单统计
public class MaterialStatisticsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.data_list)
    ListView mListView;
    @BindView(R.id.data_null)
    View data_null;

    private TextView mOrderTotalTv;//产值
    private TextView mRateTv;//进度

    private MaterialStatisticsAdapter mAdapter;

    /**
     * Comes from the SITE_PROJECT_ID_KEY extra; -1 means the extra was absent, and loadData then
     * stops with a toast before any request is made.
     */
    private int projectId;

    /**
     * Must run after view binding and before loadData, because the success callback writes into
     * mRateTv, mOrderTotalTv and mAdapter, which are all created here.
     */
    private void initViews() {
        mTitleTv.setText("订单");
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.material_statistics_header, null);
        mRateTv = headView.findViewById(R.id.rate_tv);
        mOrderTotalTv = headView.findViewById(R.id.order_total);
        // The header is added before setAdapter, so it becomes the list's first row and stays on
        // screen even when the adapter holds no details.
        mListView.addHeaderView(headView);
        mAdapter = new MaterialStatisticsAdapter(this);
        mListView.setAdapter(mAdapter);

    }

    private void loadData() {
        if (projectId == -1) {
            Toaster.showShort(mActivity, "项目id错误");
            return;
        }
        showProgressDialog();
        // This is the extra set by the three-argument toActivity; the two-argument form leaves it
        // out, so it defaults to false and the non-check endpoint is used.
        boolean reviewer = getIntent().getBooleanExtra("isProjectManager", false);
        String url;
        if (reviewer) {
            url = "https://api.renovation.example/api/principal/findPrincipalOrderCheck";
        } else {
            url = "https://api.renovation.example/api/principal/findPrincipalOrder";
        }
        // The token and the project id (sent as a string) go with the request; work runs on the IO
        // scheduler and callbacks on the main thread, so the views can be touched directly in
        // onSuccess.
        addSubscription(AppClient.getInstance().getApiStores()
                .findPrincipalOrders(url, AuthManager.getToken(mActivity), projectId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showOrderStatistics((PrincipalOrdersBean) result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog opened just before the request.
                        dismissProgressDialog();
                    }

                    void showOrderStatistics(PrincipalOrdersBean result) {
                        if (result != null) {
                            // A null total shows "--" and does not reach the formatter.
                            if (result.getOrderCountMoney() != null) {
                                mOrderTotalTv.setText(Utils.bigDecimalToInteger(result.getOrderCountMoney()));
                            } else {
                                mOrderTotalTv.setText("--");
                            }
                            if (result.getYield() != null) {
                                // Any exception thrown while formatting the yield falls back to
                                // "--" instead of escaping the callback; a formatted value gets a
                                // percent sign appended.
                                try {
                                    mRateTv.setText(Utils.getTwoDecimals(result.getYield()) + "%");
                                } catch (Exception e) {
                                    mRateTv.setText("--");
                                }
                            } else {
                                mRateTv.setText("--");
                            }

                            // Only a non-null, non-empty detail list replaces the adapter data,
                            // followed by an explicit notifyDataSetChanged; in this class
                            // data_null is only ever set visible.
                            if (result.getOrderDetails() != null && result.getOrderDetails().size() > 0) {
                                mAdapter.setData(result.getOrderDetails());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                //暂无数据
                                data_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //暂无数据
                            data_null.setVisibility(View.VISIBLE);
                            // A null result shows both the no-data view and a load-failure toast,
                            // whereas an empty detail list shows only the no-data view.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));

    }

    /**
     * Starts the screen without the isProjectManager extra, so loadData takes the non-check
     * endpoint.
     */
    public static void toActivity(Activity activity, int projectId) {
        Intent intent = new Intent(activity, MaterialStatisticsActivity.class);
        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
        activity.startActivity(intent);
    }

    /**
     * NewMaterialManagementActivity uses this form to pass its own manager flag through.
     */
    public static void toActivity(Activity activity, int projectId, boolean isProjectManager) {
        Intent intent = new Intent(activity, MaterialStatisticsActivity.class);
        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
        intent.putExtra("isProjectManager", isProjectManager);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_statistics);
        // The default of -1 marks a missing id, which loadData checks for.
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", -1);
        initViews();
        loadData();
    }

    @OnClick(R.id.back_rl)
    void onBackClick() {
        finish();
    }
}
