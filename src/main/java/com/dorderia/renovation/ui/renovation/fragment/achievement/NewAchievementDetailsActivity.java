/*
 * Shows a ranked list of performance rows for one department over a date range, where each row is
 * a person or a sub-department. onCreate reads the department, date range, category label and
 * category choices from the launching Intent. initView then sets up the list and the popup and
 * calls loadPerformance, which fetches rows on an io thread, orders them with sortByType and hands
 * them to the adapter on the main thread. Picking a category re-sorts the rows already held, while
 * confirming new dates fetches them again. Tapping a department row opens this same screen one
 * level deeper with the same range and categories.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.achieve.AchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.NewAchievementDetailsAdapter;
import com.dorderia.renovation.ui.yingyong.fragment.StatisticsUtils;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.CommonPopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 业绩详情
 */

public class NewAchievementDetailsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_department_type)
    TextView mTvDepartmentType;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.tv_personal_type)
    TextView mTvPersonalType;
    @BindView(R.id.data_list)
    ListView mListView;
    /**
     * Shown instead of the rows when a load returns nothing or fails.
     */
    @BindView(R.id.data_null)
    View data_null;
    @BindView(R.id.tv_close)
    TextView tv_close;


    private NewAchievementDetailsAdapter adapter;
    /**
     * Rows from the last load, kept in the order the list shows them because sortByType sorts this
     * same list in place; item clicks index into it.
     */
    private List<PersonalAchieveBean> personalAchieves;
    private String startTime;
    private String endTime;
    /**
     * -1 when the Intent carried no department id, and loadPerformance sends that value as null.
     */
    private Integer departmentId;
    private String departmentType;
    /**
     * Category label that picks which rank sortByType orders by; it is also passed to the adapter
     * and forwarded when drilling down.
     */
    private String sortType; // 业绩类别
    private String departmentName;
    /**
     * Category choices: their getType values fill the popup, and the whole list is forwarded when
     * opening a sub-department.
     */
    private ArrayList<AchieveBean> selectList;
    /**
     * Stays null when selectList is null or empty, and then a click on the category header does
     * nothing.
     */
    private CommonPopupWindow typePopup;

    /**
     * Orders two rows by rank strings, ascending, with blank ranks last and sortOrder breaking
     * ties. When both ranks are present they are compared as integers, so "2" against "10" gives
     * -1 and rank 2 comes first. Equal ranks, or two blank ranks, fall through to compareInts on
     * sortOrder. When only one rank is blank, that row sorts after the other: ("3", "") gives -1
     * and ("", "3") gives 1. Non-blank ranks must parse as int.
     */
    private int compareRanks(String getRank, String compareRank, int getSortOrder, int compareSortOrder) {
        int result = -1;

        if (!TextUtils.isEmpty(getRank)) {
            if (TextUtils.isEmpty(compareRank)) {
                result = -1;
            } else {
                if (Integer.parseInt(getRank) > Integer.parseInt(compareRank)) {
                    result = 1;
                } else if (Integer.parseInt(getRank) == Integer.parseInt(compareRank)) {
                    result = compareInts(getSortOrder, compareSortOrder);
                } else {
                    result = -1;
                }
            }
        } else if (TextUtils.isEmpty(compareRank)) {
            result = compareInts(getSortOrder, compareSortOrder);
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Three-way compare of sort orders that returns 1, 0 or -1; for example (4, 7) gives -1.
     */
    private int compareInts(int getSortOrder, int compareSortOrder) {
        int result = -1;
        if (getSortOrder > compareSortOrder) {
            result = 1;
        } else if (getSortOrder == compareSortOrder) {
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }


    /**
     * Sorts mData in place by the rank field that matches the category label and returns the same
     * list object. Each case pairs one label with one rank getter and passes both rows' sortOrder
     * to break ties.
     */
    private List<PersonalAchieveBean> sortByType(List<PersonalAchieveBean> mData, final String type) {
        Collections.sort(mData, new Comparator<PersonalAchieveBean>() {
            @Override
            public int compare(PersonalAchieveBean j1, PersonalAchieveBean j2) {
                int result = 1;
                switch (type) {
                    case "接单合计":
                        result = compareRanks(j1.getReceive_rank(), j2.getReceive_rank(), j1.getSortOrder(), j2.getSortOrder());
                        break;
                    case "签单金额":
                        result = compareRanks(j1.getSignAmount_rank(), j2.getSignAmount_rank(), j1.getSortOrder(), j2.getSortOrder());
                        break;
                    case "自然单": {
                        result = compareRanks(j1.getNature_rank(), j2.getNature_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "渠道单": {
                        result = compareRanks(j1.getChannel_rank(), j2.getChannel_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "市场单": {
                        result = compareRanks(j1.getMarket_rank(), j2.getMarket_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "设计回单": {
                        result = compareRanks(j1.getDesign_rank(), j2.getDesign_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "工程回单": {
                        result = compareRanks(j1.getEngineering_rank(), j2.getEngineering_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "签单数量": {
                        result = compareRanks(j1.getSign_rank(), j2.getSign_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "签单产值": {
                        result = compareRanks(j1.getSignValue_rank(), j2.getSignValue_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "设计费": {
                        result = compareRanks(j1.getDesignFee_rank(), j2.getDesignFee_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "签单平米": {
                        result = compareRanks(j1.getSignSquareMeter_rank(), j2.getSignSquareMeter_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "平均单值": {
                        result = compareRanks(j1.getPerCost_rank(), j2.getPerCost_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "平米造价": {
                        result = compareRanks(j1.getSquareMeterCost_rank(), j2.getSquareMeterCost_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "客户导入": {
                        result = compareRanks(j1.getInput_rank(), j2.getInput_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "跟进客户": {
                        result = compareRanks(j1.getFollow_rank(), j2.getFollow_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "在建工地": {
                        result = compareRanks(j1.getOnbuilding_rank(), j2.getOnbuilding_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "工程直接费": {
                        result = compareRanks(j1.getDirectcost_rank(), j2.getDirectcost_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                    case "定金数量": {
                        result = compareRanks(j1.getDeposit_rank(), j2.getDeposit_rank(), j1.getSortOrder(), j2.getSortOrder());
                    }
                    break;
                }
                return result;
            }
        });

        return mData;
    }

    /**
     * Must run after onCreate has read the Intent extras, because it shows departmentName and
     * sortType, builds the popup from selectList and starts the first load.
     */
    private void initView() {
        mTitleTv.setText("业绩详情");
        tv_close.setVisibility(View.VISIBLE);
        adapter = new NewAchievementDetailsAdapter(mActivity);
        mListView.setAdapter(adapter);


        mTvPersonalType.setText(departmentName);
        mTvDepartmentType.setText("业绩类别:" + sortType);
        if (selectList != null && selectList.size() > 0) {
            List<String> typeList = new ArrayList<>();
            for (AchieveBean achieveBean : selectList) {
                typeList.add(achieveBean.getType());
            }
            typePopup = new CommonPopupWindow(mActivity, typeList);
        }
        loadPerformance();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header row, so position i maps to personalAchieves index i -
                // 1; the first data row, at position 1, is index 0. Rows whose type is neither
                // USER nor DEPT ignore the click.
                if (i == 0) // 表头
                    return;
                //跳转到个人业绩
                if ("USER".equals(personalAchieves.get(i - 1).getType())) {
                    NewAchievementActivity.toActivity(mActivity, personalAchieves.get(i - 1).getName(), personalAchieves.get(i - 1).getObjectId(), true, startTime, endTime);
                } else if ("DEPT".equals(personalAchieves.get(i - 1).getType())) {
                    // 点击后跳转到更深一层的部门页面
                    //跳转到部门详情
                    toActivity(mActivity, personalAchieves.get(i - 1).getObjectId(), departmentType, startTime, endTime, selectList, sortType, personalAchieves.get(i - 1).getName());
                }
            }
        });

    }

    /**
     * Does nothing when typePopup was never built. A pick stores the label in sortType and
     * re-sorts the rows in memory without a new request. With no rows loaded, only the header text
     * and sortType change, and the next load sorts by the new label.
     */
    private void showTypePopup(View anchorView) {
        if (typePopup != null) {
            typePopup.showAsDropDown(anchorView);
            typePopup.setOnTypeClickListener(new CommonPopupWindow.OnTypeClickListener() {
                @Override
                public void onTypeClick(String type) {
                    mTvDepartmentType.setText("业绩类别: " + type);
                    sortType = type;
                    if (personalAchieves != null && personalAchieves.size() > 0) {
                        adapter.setType(type);
                        adapter.setData(sortByType(personalAchieves, type));
                    }

                }
            });
        }
    }

    /**
     * Builds a new dialog each time, seeded with the current range. Confirming stores the new
     * dates and fetches again, and loadPerformance refreshes the range text.
     */
    private void showCalendarDialog() {
        CalendarDialog calendarDialog = new CalendarDialog(mActivity, startTime, endTime);
        calendarDialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startDate, String endDate) {
                startTime = startDate;
                endTime = endDate;
                loadPerformance();
            }
        });
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
    }

    /**
     * Shows the progress dialog and the range text, then queues the request with addSubscription.
     * The callback is observed on the main thread, so it can update views directly.
     */
    private void loadPerformance() {
        showProgressDialog();
        mTvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(startTime, endTime));
        // -1 means no department id was passed, so the request is sent with null.
        addSubscription(AppClient.getInstance().getApiStores().findPerformanceByDepartment(AuthManager.getToken(mActivity), departmentId == -1 ? null : departmentId, departmentType, startTime, endTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<PersonalAchieveBean>>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<PersonalAchieveBean> model) {
                        // A null or empty result shows the empty view and clears personalAchieves
                        // and the adapter.
                        if (model != null && model.size() > 0) {
                            // The returned list becomes personalAchieves and is sorted in place by
                            // the current sortType before the adapter gets it.
                            personalAchieves = model;
                            data_null.setVisibility(View.GONE);
                            adapter.setType(sortType);
                            adapter.setData(sortByType(personalAchieves, sortType));
                        } else {
                            personalAchieves = new ArrayList<>();
                            adapter.setData(personalAchieves);
                            data_null.setVisibility(View.VISIBLE);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        data_null.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Starts this screen. Each extra key here must match the one onCreate reads, and selectList
     * travels as a parcelable list.
     */
    public static void toActivity(Context mActivity, Integer departmentId, String departmentType, String startTime, String endTime, ArrayList<AchieveBean> selectList, String sortType, String departmentName) {
        Intent intent = new Intent(mActivity, NewAchievementDetailsActivity.class);
        intent.putExtra("DEPARTMENTID", departmentId);
        intent.putExtra("DEPARTMENTTYPE", departmentType);
        intent.putExtra("STARTTIME", startTime);
        intent.putExtra("ENDTIME", endTime);
        intent.putExtra("DEPARTMENTNAME", departmentName);
        intent.putExtra("SORTTYPE", sortType);
        intent.putParcelableArrayListExtra("SELECTLIST", selectList);
        mActivity.startActivity(intent);
    }

    @OnClick({R.id.back_rl, R.id.tv_department_type, R.id.rl_select_time, R.id.tv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.tv_department_type:
                showTypePopup(mTvDepartmentType);
                break;
            case R.id.rl_select_time:
                showCalendarDialog();
                break;
            case R.id.tv_close:
                RenovationActivityManager.getInstance().finishAllActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_achievement_details);
        // Missing extras leave the strings and selectList null and set departmentId to -1.
        if (getIntent() != null) {
            departmentId = getIntent().getIntExtra("DEPARTMENTID", -1);
            departmentType = getIntent().getStringExtra("DEPARTMENTTYPE");
            startTime = getIntent().getStringExtra("STARTTIME");
            endTime = getIntent().getStringExtra("ENDTIME");
            departmentName = getIntent().getStringExtra("DEPARTMENTNAME");
            selectList = getIntent().getParcelableArrayListExtra("SELECTLIST");
            sortType = getIntent().getStringExtra("SORTTYPE");
        }
        // Registers with RenovationActivityManager so the close button can finish this screen;
        // onDestroy calls the manager's finishActivity for it.
        RenovationActivityManager.getInstance().addActivity(this);
        // Runs last because it reads the fields set above and starts the first load.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RenovationActivityManager.getInstance().finishActivity(this);
    }
}
