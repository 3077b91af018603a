/*
 * Ranking screen for sites under construction, built on BaseRankActivity's hooks. onCreate puts
 * the ONBUILDING statistic type into params for ranking requests. onFetchSummary requests a single
 * count with summaryParams and writes it into the overview view made by onCreateOverviewExtraView.
 * generateBarChartData limits the chart screen to that one statistic. The adapter and holder show
 * each rank row's value as a whole-number count.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.AppClient;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConstructionSiteActivity extends BaseRankActivity {
    /**
     * Set in onCreateOverviewExtraView. The summary callback writes to it, so that view must be
     * created before a summary result arrives.
     */
    TextView valueView;

    @Override
    protected void generateBarChartData(Intent intent) {
        // The base extras are added first, then this screen offers the chart only the ONBUILDING
        // statistic and preselects it.
        super.generateBarChartData(intent);
        ArrayList<STATISTICS_TYPE> list = new ArrayList<>();
        list.add(STATISTICS_TYPE.ONBUILDING);
        intent.putExtra("statistics", list);
        intent.putExtra("selectStatistics", STATISTICS_TYPE.ONBUILDING);
    }

    @Override
    protected RankAdapter generateDefaultAdapter() {
        ConstructionRankAdapter adapter = new ConstructionRankAdapter();
        // The header uses initTitleString and initRankString, which are assigned in initTitle.
        adapter.setHeader(initTitleString, initRankString);
        return adapter;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // These are assigned after super.initTitle, so they override any values the base set.
        initRankString = "在建工地";
        initTitleString = getIntent().getStringExtra("query_department_name");
        mTitleTv.setText(initRankString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is added after super.onCreate, and it stays in params for every ranking request
        // this screen makes.
        params.put("statisticsType", STATISTICS_TYPE.ONBUILDING.name());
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
    protected void onFetchSummary() {
        addSubscription(AppClient.getInstance().getApiStores().findOnBuildingNum(summaryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCallback() {
                    public void showValue(Integer value) {
                        // A null result leaves the previous text in place.
                        if (value == null) return;
                        valueView.setText(value + "");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast to Integer; any other type would throw here.
                        showValue((Integer) o);
                    }
                }));
    }

    private class ConstructionRankAdapter extends RankAdapter {
        @Override
        public ConstructionRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // view type 1 is the header row
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_header_1, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_1, parent, false);
            }
            return new ConstructionRankHolder(view);
        }

        @Override
        Class<?> getTargetActivity() {
            return ConstructionSiteActivity.class;
        }
    }

    private class ConstructionRankHolder extends RankViewHolder {
        ConstructionRankHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindLevel(MyAchievementSecondLevel level) {
            super.bindLevel(level);
            // Hidden levels show the default string instead of a number, and the cast drops any
            // fraction from the count.
            String numStr = level.isShow() ? String.valueOf((int) level.getNum()) : getString(R.string.str_default);
            bindValue(numStr, getString(R.string.str_order));
        }
    }
}
