/*
 * Shows a project's auxiliary-material spending: a dial of the amount used against the total, the
 * remaining amount, and per-orderer statistics in a list. onCreate reads the project id and title
 * key, wires the adapter and row clicks, then calls loadStatistics. loadStatistics fetches the
 * figures in the background and fills the dial, text and list on the main thread. The statistics
 * list is shared by the load callback, the adapter and the click handler, so a row position
 * indexes the same item in all three.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.auxiliary.ProjectStatistic;
import com.dorderia.renovation.pojo.renovation.auxiliary.ProjectStatisticListBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AuxiliaryManagementAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.DashboardView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A project's auxiliary-material budget: the dial shows the amount used against the total, the
 * remainder below it, then one row per orderer; a row opens that orderer's orders.
 */
public class AuxiliaryManagementActivity extends BaseActivity {

    TextView textViewTitle;
    DashboardView mDashBoardView;
    TextView mSurplusMoney;
    ListView mAuxilibaryManagementList;

    private int projectId;
    private String titleKey;
    private AuxiliaryManagementAdapter adapter;
    /**
     * The adapter is given this same list object, and row clicks index into it by position. Keep
     * it in step with what the adapter shows.
     */
    private final List<ProjectStatistic> statistics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auxiliary_management);
        textViewTitle.setText("辅材管理");
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", -1);
        titleKey = getIntent().getStringExtra("TITLE_KEY");
        adapter = new AuxiliaryManagementAdapter(mActivity, R.layout.auxiliary_management_list_item);
        mAuxilibaryManagementList.setAdapter(adapter);
        mAuxilibaryManagementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, AuxiliaryOrderListActivity.class);
                // Cast to long, so the extra is stored as a long, unlike the int this screen
                // received.
                intent.putExtra("SITE_PROJECT_ID_KEY", (long) projectId);
                // The clicked row's manager user id picks whose orders the next screen lists.
                intent.putExtra("PROJECT_MANAGER_ID_KEY", statistics.get(position).getProjectManagerUserId());
                intent.putExtra("TITLE_KEY", titleKey);
                startActivity(intent);
            }
        });
        loadStatistics();
    }

    private void loadStatistics() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .getProjectStatistics(AuthManager.getToken(mActivity), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectStatisticListBean>() {
                    @Override
                    public void onSuccess(ProjectStatisticListBean data) {
                        // A null body shows a load-failure toast and leaves the dial, text and
                        // list unchanged.
                        if (data == null) {
                            Toaster.showShortLoadFail(mActivity);
                            return;
                        }
                        // A null used or total becomes 0, and intValue drops any fraction. For
                        // example, 1234.56 used of 5000 gives reSet(1234, 5000).
                        int used = data.getUse() == null ? 0 : data.getUse().intValue();
                        int total = data.getTotle() == null ? 0 : data.getTotle().intValue();
                        mDashBoardView.reSet(used, total);
                        // toPlainString prints without an exponent, so 1E+3 shows as "1000". A
                        // null remainder shows "0".
                        mSurplusMoney.setText("剩余金额: " + (data.getRemaining() == null ? "0" : data.getRemaining().toPlainString()));
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter and the click handler share this one object. A null statistic
                        // list leaves it empty.
                        statistics.clear();
                        if (data.getProjectStatisticList() != null) {
                            statistics.addAll(data.getProjectStatisticList());
                        }
                        adapter.setDatas(statistics);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Closes the screen whichever view is passed in.
     */
    public void onClick(View view) {
        finish();
    }
}
