/*
 * Shared base for ranking screens that list sub-department performance rows loaded from
 * findMyAchievementSecondLevel. onCreate fills two query maps from the launching intent: params
 * drives the ranking list and summaryParams drives the subclass's summary request. The time range
 * goes into both maps, while department type, role and branch filters change only params. The
 * overview and filter callbacks edit params and then refetch. Department rows in the list open the
 * subclass's target activity with this screen's extras, filters and time range, so each screen
 * goes one level deeper.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.Department;
import com.dorderia.renovation.pojo.myperformance.DepartmentTypeRoleList;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.AppClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract class BaseRankActivity extends AbstractSecondaryPageActivity {
    /**
     * Query map for the ranking request; the filter and overview callbacks add and remove keys, so
     * its content is always the current filter state.
     */
    protected HashMap<String, Object> params = new HashMap<>();
    /**
     * Query map for the summary request; it shares the user ids and the time range with params but
     * never gets department type, role or branch keys.
     */
    protected HashMap<String, Object> summaryParams = new HashMap<>();
    protected RankAdapter<?> adapter;
    protected String initTitleString;
    protected String initRankString;
    /**
     * Level taken from the first ranking response, -1 until one arrives; it is sent as the level
     * query value when a branch is picked.
     */
    int level = -1;

    /**
     * Resource id of the theme's selectable item background, used on clickable department rows.
     */
    private int selectableBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 用户相关的查询参数
        applyUserParams(getIntent());

        // 数据层级的查询参数
        applyQueryParams();

        // Reads one theme attribute; if the theme does not define it, the white color resource is
        // used instead.
        TypedArray typedArray = this.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        selectableBackground = typedArray.getResourceId(0, R.color.white);
        // The styled attributes array is pooled, so it is handed back right after its single read.
        typedArray.recycle();
    }

    private void applyUserParams(Intent intent) {
        // A missing extra becomes -1 rather than being left out, so both keys are always present
        // in the query.
        params.put("searchUserId", intent.getIntExtra("user_id", -1));
        params.put("searchDepartmentId", intent.getIntExtra("user_department_id", -1));
        // Runs after both puts so the summary request uses the same user and department ids as the
        // ranking.
        summaryParams.putAll(params);
    }

    @Override
    protected List<String> onCreateFilterExtras() {
        // Ranking screens offer no extra filter options.
        return Collections.emptyList();
    }

    @Override
    protected FilterFragment.Callback onCreateFilterCallback() {
        return new FilterCallback();
    }

    @Override
    protected OverviewFragment.Callback onCreateOverviewCallback() {
        // A change of time range always refreshes the summary, but refreshes the ranking only once
        // the required filter keys are set.
        return (start, end) -> {
            putTimeRange(start, end);
            onFetchSummary();
            if (isParamValid()) {
                onFetchRanking(true);
            }
        };

    }

    private void putTimeRange(String start, String end) {
        putParam("startTime", start);
        putParam("endTime", end);
    }

    /**
     * A null or empty value removes the key from both maps, so the request carries no empty time
     * bound.
     */
    private void putParam(String param, String value) {
        if (TextUtils.isEmpty(value)) {
            params.remove(param);
            summaryParams.remove(param);
        } else {
            params.put(param, value);
            summaryParams.put(param, value);
        }
    }

    /**
     * For CUSTOMERSOURCE the required key is customerSource instead of statisticsType; for
     * example, with statisticsType SIGNVALUE both departmentType and statisticsType must be
     * present.
     */
    protected boolean isParamValid() {
        String statisticsType;
        String param = "statisticsType";
        if (STATISTICS_TYPE.CUSTOMERSOURCE.name().equals(statisticsType = (String) params.get(param))) {
            param = "customerSource";
        }
        return params.containsKey("departmentType") && params.containsKey(param);
    }

    @Override
    protected void generateBarChartData(Intent intent) {
        // Forwards all of this screen's launch extras, then adds the chosen time range and
        // department type state for the chart screen.
        intent.putExtras(getIntent());
        intent.putExtra("overview_state", overviewFragment.getState());
        intent.putParcelableArrayListExtra("departments", filterFragment.getDepartmentTypeList());
        intent.putExtra("select_department", filterFragment.getSelectedDepartmentType());
    }

    @Override
    protected final RecyclerView.Adapter onCreateRankAdapter() {
        adapter = generateDefaultAdapter();
        return adapter;
    }

    protected abstract RankAdapter generateDefaultAdapter();

    /**
     * 拉取排名列表，首次返回时记录层级
     */
    @Override
    protected final void
    onFetchRanking(boolean init) {
        // The init flag is not read here; each successful response replaces the whole list.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().
                findMyAchievementSecondLevel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoaded((List<MyAchievementSecondLevel>) o);
                    }

                    public void onLoaded(List<MyAchievementSecondLevel> items) {
                        // A null response leaves the current list as it is.
                        if (items == null) {
                            return;
                        }

                        // Only the first non-null response sets level; the loop leaves it at the
                        // last item's level, and an empty list keeps -1.
                        if (level == -1) {
                            for (Object item : items) {
                                level = ((MyAchievementSecondLevel) item).getLevel();
                            }
                        }
                        adapter.setItems(items);
                    }
                }));
    }

    /**
     * 上一级传入的部门作为查询条件
     */
    private void applyQueryParams() {
        // Present only when this screen was opened from a department row of a parent list, so the
        // top screen sends no departmentId.
        MyAchievementSecondLevel queryDepartment = getIntent().getParcelableExtra("query_department");
        if (queryDepartment != null) {
            params.put("departmentId", queryDepartment.getObjectId());
        }
    }

    abstract class RankViewHolder extends RankItemHolder {

        RankViewHolder(View itemView) {
            super(itemView);
        }

        void bindLevel(MyAchievementSecondLevel item) {
            // The rank string must parse as an integer, or parseInt throws.
            RankListFragment.RankBadgeHelper.setRankBadge(indicatorView, Integer.parseInt(item.getRank()));
            descTopView.setText(item.getName());
            descBottomView.setText(item.getTitle());
        }
    }

    class FilterCallback implements FilterFragment.Callback {

        @Override
        public void onDepartmentSelected(DepartmentTypeRoleList item, boolean applyImmediately) {
            // A new department type clears the role filter before any fetch.
            params.put("departmentType", item.getDepartmentType());
            params.remove("roleId");
            // Fetches only when the caller asks for it and the required keys exist.
            if (isParamValid() && applyImmediately) {
                onFetchRanking(true);
            }
        }

        @Override
        public void onArchSelected(Department archBean) {
            // 支部条件筛选
            if (archBean == null) {
                // Clearing the branch brings back the departmentId from the parent screen, if
                // there is one.
                params.remove("departmentId");
                params.remove("level");

                applyQueryParams();
            } else {
                params.put("departmentId", archBean.getDepartmentId());
                // The level from the first ranking response is sent with the chosen branch.
                params.put("level", level);
            }
            onFetchRanking(true);
            updateTitleFromDepartment(archBean);
        }

        @Override
        public void onRoleSelected(DepartmentTypeRoleList.UserRoleDeptypeBean item) {
            // A null role clears the role filter; either way the ranking is fetched again.
            if (item == null) {
                params.remove("roleId");
            } else {
                params.put("roleId", item.getRoleId());
            }
            onFetchRanking(true);
        }

        @Override
        public void onExtraSelected(String item) {
            // do nothing
        }
    }

    /**
     * Position 0 is the header row, bound from headerTitle and headerColumn; every later row is a
     * MyAchievementSecondLevel item.
     */
    abstract class RankAdapter<VH extends RankViewHolder> extends HeaderedListAdapter {

        private String headerTitle;
        private String headerColumn;

        /**
         * 设置顶部
         */
        final void setHeader(String headerTitle, String headerColumn) {
            this.headerTitle = headerTitle;
            this.headerColumn = headerColumn;
            // Only position 0 shows these values, so only that row is rebound.
            notifyItemChanged(0);
        }

        abstract Class<?> getTargetActivity();

        /**
         * 是否是"部门"类型;带跳转
         */
        private boolean isDepartmentRow(MyAchievementSecondLevel item) {
            // A row is clickable only for a DEPT item, and only while no branch level or role
            // filter is set.
            return !(params.containsKey("level") || params.containsKey("roleId")) && "DEPT".equals(item.getType());
        }

        public final void bindItem(VH holder, int position) {
            if (position == 0) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(headerTitle);
                ((TextView) holder.itemView.findViewById(R.id.tv_col_3)).setText(headerColumn);
                return;
            }

            // getItem shifts the position by one to skip the header.
            MyAchievementSecondLevel level = (MyAchievementSecondLevel) getItem(position);
            holder.bindLevel(level);

            if (isDepartmentRow(level)) {
                // Background and listener are set in both branches because a recycled holder may
                // still carry the other kind of row's state.
                holder.itemView.setBackgroundResource(selectableBackground);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), getTargetActivity());
                    fillIntent(intent, level);
                    startActivity(intent);
                });
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.itemView.setOnClickListener(null);
            }
        }

        protected void fillIntent(Intent intent, MyAchievementSecondLevel item) {
            // Parent extras go in first, so the item-specific keys below replace any inherited
            // values with the same names.
            intent.putExtras(getIntent());// 把筛选参数依次传递下去
            intent.putExtra("query_department", item);
            intent.putExtra("query_department_id", item.getObjectId());
            intent.putExtra("query_department_name", item.getName());
            intent.putExtra("query_department_title_weight", item.getTitleWeight());
            intent.putExtra("overview_state", overviewFragment.getState());// 上一级选过的时间区间
            intent.putExtra("filter_state", filterFragment.getState());// 上一级选过的筛选条件
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VH) holder, position);
        }
    }

    private void updateTitleFromDepartment(Department archBean) {
        if (adapter == null) {
            return;
        }

        // With no branch selected, the title falls back to the department name this screen was
        // opened for.
        initTitleString = (archBean == null) ? getIntent().getStringExtra("query_department_name")
                : archBean.getDepartmentName();
        adapter.setHeader(initTitleString, initRankString);
    }


}
