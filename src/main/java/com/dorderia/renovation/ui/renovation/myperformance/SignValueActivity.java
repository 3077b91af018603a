/*
 * Ranking screen for five contract statistics, chosen from a popup that opens when the title is
 * tapped. initTitle takes the statistic from the intent or defaults to SIGNVALUE, writes it into
 * params and builds the popup. Picking another statistic updates the title, the list header and
 * statisticsType, then refetches the ranking and redraws the summary. onFetchSummary stores the
 * totals in achievement, and updateOverviewExtraView shows them in the overview fragment with the
 * unit for the current statistic. Department rows reopen this activity with the chosen statistic.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.MyAchievementBean;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignValueActivity extends BaseRankActivity {

    /**
     * Latest summary response; it stays null until the first one arrives, and until then
     * updateOverviewExtraView does nothing.
     */
    MyAchievementBean achievement;
    /**
     * The order of this list is the order of the options in the popup.
     */
    private ArrayList<STATISTICS_TYPE> statisticsTypes = new ArrayList<>();
    private RankFilterPopup filterPopup;

    @Override
    protected void generateBarChartData(Intent intent) {
        super.generateBarChartData(intent);
        intent.putExtra("statistics", statisticsTypes);
        // initRankString holds the display text, so parseBy maps it back to the enum.
        intent.putExtra("selectStatistics", STATISTICS_TYPE.parseBy(initRankString));
    }

    @Override
    protected RankAdapter generateDefaultAdapter() {
        SignValueAdapter signValueAdapter = new SignValueAdapter();
        // The header starts from the current title and statistic display strings.
        signValueAdapter.setHeader(initTitleString, initRankString);
        return signValueAdapter;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        statisticsTypes.add(STATISTICS_TYPE.SIGNVALUE);
        statisticsTypes.add(STATISTICS_TYPE.PERCOST);
        statisticsTypes.add(STATISTICS_TYPE.MEANAREA);
        statisticsTypes.add(STATISTICS_TYPE.SQUAREMETERCOST);
        statisticsTypes.add(STATISTICS_TYPE.DESIGNFEE);
        // Set by a parent SignValueActivity through fillIntent, so going deeper keeps the same
        // statistic.
        STATISTICS_TYPE selectStatistics = (STATISTICS_TYPE) getIntent().getSerializableExtra("selectStatistics");
        if (selectStatistics == null) {
            selectStatistics = STATISTICS_TYPE.SIGNVALUE;
        }
        params.put("statisticsType", selectStatistics.name());

        List<String> options = new ArrayList<>();
        // Stays 0 if the given statistic is not one of the five, so the first option is shown.
        int index = 0;
        for (int i = 0; i < statisticsTypes.size(); i++) {
            STATISTICS_TYPE each = statisticsTypes.get(i);
            options.add(each.getValue());
            if (selectStatistics.name().equals(each.name())) {
                index = i;
            }
        }
        filterPopup = new RankFilterPopup(this, options, index, rankString -> {
            // Picking the option already shown does nothing.
            if (rankString.equals(initRankString)) {
                return;
            }
            initRankString = rankString;
            mTitleTv.setText(initRankString);
            adapter.setHeader(initTitleString, initRankString);
            // The server key is the enum name, while the popup returns the display value.
            params.put("statisticsType", STATISTICS_TYPE.parseBy(initRankString).name());
            onFetchRanking(true);
            // Redraws the summary for the new statistic from the stored achievement without a new
            // request.
            updateOverviewExtraView();
        });
        mTitleTv.setText(options.get(index));
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_box, 0);
        mTitleTv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._4sdp));
        mTitleTv.setOnClickListener(view -> filterPopup.show(view));
        initRankString = options.get(index);
        // The list header title is the department this screen was opened for, or null on the top
        // screen.
        initTitleString = getIntent().getStringExtra("query_department_name");

    }

    @Override
    protected View onCreateOverviewExtraView() {
        // No extra view at creation; the summary view is added once data arrives.
        return null;
    }

    @Override
    protected void onFetchSummary() {
        // Sent with summaryParams, which never get statisticsType, so one response serves every
        // statistic.
        addSubscription(AppClient.getInstance().getApiStores().findMyAchievement(summaryParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FetchCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                onLoaded((MyAchievementBean) o);
                            }

                            public void onLoaded(MyAchievementBean value) {
                                if (value == null) {
                                    return;
                                }
                                achievement = value;
                                updateOverviewExtraView();
                            }
                        })
        );
    }

    /**
     * 此处需要转换为我们想要的显示数据
     */
    final void updateOverviewExtraView() {
        if (achievement == null) {
            return;
        }
        // Inflated up front because every case except the one with a plan uses this layout.
        View extraLayout3View = LayoutInflater.from(mActivity).inflate(R.layout.overview_extra_layout_3, null);
        TextView valueView = (TextView) extraLayout3View.findViewById(R.id.tv_overview_extra_layout_3_value);
        TextView unitView = (TextView) extraLayout3View.findViewById(R.id.tv_overview_extra_layout_3_unit);
        String value = "";
        String uint = "";
        double rmbWan;
        // parseBy maps the display string back to the enum.
        switch (STATISTICS_TYPE.parseBy(initRankString)) {
            case SIGNVALUE:
                // 计划额与完成率都有效时显示计划/完成/完成率
                if (!(achievement.getPlannedAmount() < 0) && !(achievement.getOccupy() < 0)) {
                    View extraView = LayoutInflater.from(mActivity).inflate(R.layout.overview_extra_layout_1, null);
                    overviewFragment.addExtraView(extraView);
                    TextView plan = (TextView) extraView.findViewById(R.id.tv_plan);
                    TextView done = (TextView) extraView.findViewById(R.id.tv_done);
                    TextView doneRate = (TextView) extraView.findViewById(R.id.tv_done_rate);
                    plan.setText(Utils.getTwo(achievement.getPlannedAmount()));
                    done.setText(Utils.getTwo(achievement.getSignValue_value()));
                    doneRate.setText(Utils.getTwo(achievement.getOccupy()) + "%");
                } else {
                    overviewFragment.addExtraView(extraLayout3View);
                    valueView.setText(Utils.getTwo(achievement.getSignValue_value()));
                    unitView.setText(R.string.str_wan);
                }
                // Returns early because this case has already added its own view.
                return;
            case PERCOST:
                rmbWan = achievement.getPerCost_value();
                value = Utils.getTwo(rmbWan);
                uint = getString(R.string.str_wan);
                break;
            case MEANAREA:
                value = Utils.getTwo(achievement.getMeanArea_value());
                uint = getString(R.string.str_square_meter);
                break;
            case SQUAREMETERCOST:
                value = Utils.getTwo(achievement.getSquareMeterCost_value());
                uint = getString(R.string.str_yuan);
                break;
            case DESIGNFEE:
                rmbWan = achievement.getDesignFee_value();
                value = Utils.getTwo(rmbWan);
                uint = getString(R.string.str_wan);
                break;
        }
        // Shared ending for the other four statistics.
        overviewFragment.addExtraView(extraLayout3View);
        valueView.setText(value);
        unitView.setText(uint);
    }


    /**
     * Raw RankAdapter; every row, the header included, uses SignValueViewHolder.
     */
    private class SignValueAdapter extends RankAdapter {

        public SignValueViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater;
            // The header row gets its own layout but the same holder type.
            if (viewType == headerViewType) {
                inflater = LayoutInflater.from(parent.getContext());
                return new SignValueViewHolder(inflater.inflate(R.layout.item_rank_header_1, parent, false));
            }
            inflater = LayoutInflater.from(parent.getContext());
            return new SignValueViewHolder(inflater.inflate(R.layout.item_rank_1, parent, false));
        }

        @Override
        Class<?> getTargetActivity() {
            return SignValueActivity.class;
        }

        @Override
        protected void fillIntent(Intent intent, MyAchievementSecondLevel item) {
            super.fillIntent(intent, item);
            // Passes the current statistic so the child screen opens on it.
            intent.putExtra("selectStatistics", STATISTICS_TYPE.parseBy(initRankString));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRankViewHolder(parent, viewType);
        }
    }


    private class SignValueViewHolder extends BaseRankActivity.RankViewHolder {

        SignValueViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindLevel(MyAchievementSecondLevel item) {
            super.bindLevel(item);
            // Rows with isShow false show the placeholder string instead of a number.
            String value = (item.isShow()) ? Utils.getTwo(item.getNum()) : getString(R.string.str_default);
            String unit;
            // The unit follows the selected statistic: mean area and square-meter cost have their
            // own units, and every other statistic uses str_wan.
            if (STATISTICS_TYPE.MEANAREA.getValue().equals(initRankString)) {
                unit = getString(R.string.str_square_meter);
            } else if (STATISTICS_TYPE.SQUAREMETERCOST.getValue().equals(initRankString)) {
                unit = getString(R.string.str_yuan);
            } else {
                unit = getString(R.string.str_wan);
            }

            bindValue(value, unit);
        }
    }


}
