/*
 * Customer-management ranking screen where the statistic shown is picked from filter options.
 * onCreateFilterExtras turns the names in the "customerManage" intent extra into STATISTICS_TYPE
 * values, keeps them in selectedTypes and offers their display values as options. Picking an
 * option stores its display value in initRankString, sets statisticsType in params, updates the
 * header and reloads the ranking. The summary bean comes from a separate request in
 * onFetchSummary. refreshValueView runs both when that bean arrives and when the selection
 * changes, so the overview shows the field for the current selection whichever of the two happens
 * last.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.MyAchievementBean;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.AppClient;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerManageActivity extends BaseRankActivity {
    private TextView valueView;
    /**
     * Filled only by onCreateFilterExtras, and it stays empty when the intent has no
     * "customerManage" extra. It is passed on to the chart screen.
     */
    private ArrayList<STATISTICS_TYPE> selectedTypes = new ArrayList<>();
    /**
     * Cached so that changing the selection can show another field without fetching the summary
     * again.
     */
    MyAchievementBean achievementBean;//查询汇总，用于显示此参数下的汇总值

    @Override
    protected RankAdapter generateDefaultAdapter() {
        CustomerRankAdapter adapter = new CustomerRankAdapter();
        // The department name is read here because this screen's initTitle does not set
        // initTitleString.
        initTitleString = getIntent().getStringExtra("query_department_name");
        adapter.setHeader(initTitleString, initRankString);
        return adapter;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleTv.setText("客户管理");
    }

    @Override
    protected void onFetchSummary() {
        addSubscription(AppClient.getInstance().getApiStores().findMyAchievement(summaryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCallback() {
                    public void showAchievement(MyAchievementBean achievementBean) {
                        // A null bean is ignored, which keeps the last cached one.
                        if (achievementBean == null) return;
                        CustomerManageActivity.this.achievementBean = achievementBean;
                        refreshValueView();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        showAchievement((MyAchievementBean) o);
                    }
                }));
    }

    @Override
    protected View onCreateOverviewExtraView() {
        View viewC = LayoutInflater.from(this).inflate(R.layout.overview_extra_layout_3, null);
        TextView unitView = (TextView) viewC.findViewById(R.id.tv_overview_extra_layout_3_unit);
        unitView.setText("单");
        valueView = (TextView) viewC.findViewById(R.id.tv_overview_extra_layout_3_value);
        return viewC;
    }

    @Override
    protected List<String> onCreateFilterExtras() {
        // The flag is set before the extras are read, so it applies even when the base options are
        // used.
        filterFragment.setCustomerManage(true);
        ArrayList<String> extras = getIntent().getStringArrayListExtra("customerManage");
        // Without the extra, the base options are returned and selectedTypes stays empty.
        if (extras == null) return super.onCreateFilterExtras();
        List<String> list = new ArrayList<>();
        for (String extra : extras) {
            // valueOf throws IllegalArgumentException for a name that is not a STATISTICS_TYPE
            // constant.
            STATISTICS_TYPE type = STATISTICS_TYPE.valueOf(extra);
            selectedTypes.add(type);
            list.add(type.getValue());
        }
        return list;
    }

    @Override
    protected void generateBarChartData(Intent intent) {
        super.generateBarChartData(intent);
        intent.putExtra("statistics", selectedTypes);
        // initRankString holds a display value, so parseBy maps it back to a type for the chart
        // screen.
        intent.putExtra("selectStatistics", STATISTICS_TYPE.parseBy(initRankString));
    }

    @Override
    protected FilterFragment.Callback onCreateFilterCallback() {
        return new FilterCallback() {
            @Override
            public void onExtraSelected(String selectedExtra) {
                // The display value is kept as the header text and converted to the enum name for
                // the request.
                initRankString = selectedExtra;
                params.put("statisticsType", STATISTICS_TYPE.parseBy(initRankString).name());
                if (adapter != null) {
                    adapter.setHeader(initTitleString, initRankString);
                }
                // When the params are invalid, the header and params are already updated, but the
                // ranking reload and value refresh are skipped.
                if (!isParamValid()) {
                    return;
                }
                onFetchRanking(true);
                refreshValueView();
            }
        };
    }


    /**
     * Does nothing until a summary bean is cached. The current selection picks one field; for
     * example, SIGN shows getSign_value. A type outside these four cases writes empty text.
     */
    final void refreshValueView() {
        if (achievementBean == null)
            return;
        String showV = "";
        switch (STATISTICS_TYPE.parseBy(initRankString)) {
            case INPUT:
                showV = String.valueOf(achievementBean.getInput_value());
                break;
            case MEET:
                showV = String.valueOf(achievementBean.getMeet_value());
                break;
            case DEPOSIT:
                showV = String.valueOf(achievementBean.getDeposit_value());
                break;
            case SIGN:
                showV = String.valueOf(achievementBean.getSign_value());
                break;
        }
        valueView.setText(showV);
    }

    private class CustomerRankAdapter extends RankAdapter {

        @Override
        public CustomerRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // view type 1 is the header row
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_header_1, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_1, parent, false);
            }
            return new CustomerRankHolder(view);
        }

        @Override
        Class<?> getTargetActivity() {
            return CustomerManageActivity.class;
        }
    }

    private class CustomerRankHolder extends RankViewHolder {
        CustomerRankHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindLevel(MyAchievementSecondLevel level) {
            super.bindLevel(level);
            // Hidden levels show the default string, and the cast drops any fraction from the
            // count.
            String numStr = level.isShow() ? String.valueOf((int) level.getNum()) : getString(R.string.str_default);
            bindValue(numStr, getString(R.string.str_order));
        }
    }
}
