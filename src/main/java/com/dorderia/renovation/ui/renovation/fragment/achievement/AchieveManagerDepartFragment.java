/*
 * Shows a department's achievement rows, one per person or child department, for a date range,
 * with filters for department type and sort metric. init reads the arguments, or defaults to the
 * current month and the user's own department, and then starts two independent requests. One
 * request loads the department types and their modules, which label the filters. The other loads
 * the rows, which handlePerformance sorts and hands to the adapter. The popups and the calendar
 * dialog change the shared fields departType, sortType, startTime and endTime, then refetch rows
 * or re-sort the loaded list locally.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.achieve.AchievementBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.adapter.AchievementAdapter;
import com.dorderia.renovation.ui.yingyong.fragment.StatisticsUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.CommonPopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchieveManagerDepartFragment extends BaseFragment {
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.rl_select_time)
    RelativeLayout rl_select_time; // 选择时间
    @BindView(R.id.rl_depart_filter)
    RelativeLayout rl_depart_filter;    //部门筛选
    @BindView(R.id.tv_depart_filter)
    TextView tv_depart_filter;  //部门筛选文本
    @BindView(R.id.rl_type_filter)
    RelativeLayout rl_type_filter;  //类型筛选
    @BindView(R.id.tv_type_filter)
    TextView tv_type_filter;    //类型筛选文本
    @BindView(R.id.tv_type)
    TextView tv_type;   //部门名称
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.data_null)
    RelativeLayout data_null;

    /**
     * Department types with their modules, as returned by the server; null until the first
     * successful load, and the filter popups stay closed while it is null or empty.
     */
    private List<AchievementBean> departments;
    /**
     * Selected department type; the value "ALL" is sent to the server as null and hides the sort
     * filter.
     */
    private String departType;
    /**
     * Label of the metric that picks which rank field sortByRank compares.
     */
    private String sortType;
    /**
     * Rows currently shown; set to the server list on success and to null on an empty response,
     * and indexed by the item-click handler.
     */
    private List<PersonalAchieveBean> achieveList = new ArrayList<>();
    private AchievementAdapter adapter;
    /**
     * Both popups are built again on each click from the current departments list.
     */
    private CommonPopupWindow departPopup;
    private CommonPopupWindow typePopup;
    /**
     * True when opened with a bundle whose ISSECOND flag is set; otherwise init fills in the date
     * range and department name itself.
     */
    private boolean isSecond = false;
    private Integer departmentId;
    private String departmentName;

    /**
     * Date range strings, in TimeUtils.FORMAT_YMD when init sets the default, otherwise as given
     * by the bundle or the calendar dialog.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.achieve_depart_manager_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // The adapter must exist before either request completes, because handlePerformance writes
        // into it.
        initListView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSecond = bundle.getBoolean("ISSECOND", false);
            // Bundle.getInt returns 0 when the key is absent; with no bundle at all departmentId
            // stays null and goes to the request as null.
            departmentId = bundle.getInt("DEPARTMENTID");
            departmentName = bundle.getString("DEPARTMENTNAME");
            departType = bundle.getString("DEPARTMENTTYPE");
            sortType = bundle.getString("SORTTYPE");
            startTime = bundle.getString("STARTTIME");
            endTime = bundle.getString("ENDTIME");
        }

        // Top-level entry: the range runs from day 1 of the current month to today, so opening on
        // the 15th covers 15 days, and the heading shows the signed-in user's department name.
        if (!isSecond) {
            //当月1日
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startTime = TimeUtils.timeFormatData(calendar.getTime(), TimeUtils.FORMAT_YMD);
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
            departmentName = AuthManager.getDepartmentname(mContext);
        }

        tv_type.setText(departmentName);
        // The two requests run independently and each dismisses the progress dialog on its own
        // path, so either may finish first.
        loadDepartments();
        loadPerformance();

    }

    /**
     * Orders two rank strings numerically ascending, so rank 1 comes before rank 2. An empty rank
     * sorts before any non-empty rank, and two empty ranks are equal. Integer.parseInt throws
     * NumberFormatException on any non-numeric rank.
     */
    private int compareRank(String rank, String oldRank) {
        if (TextUtils.isEmpty(rank))
            return TextUtils.isEmpty(oldRank) ? 0 : -1;
        if (TextUtils.isEmpty(oldRank))
            return 1;
        // Comparing as integers puts "2" before "10", where plain string order would put "10"
        // first.
        if (Integer.parseInt(rank) > Integer.parseInt(oldRank)) {
            return 1;
        } else if (Integer.parseInt(rank) == Integer.parseInt(oldRank)) {
            return 0;
        }
        return -1;
    }

    /**
     * Sorts the given list in place with Collections.sort and returns that same list. The rankType
     * label picks which rank field both rows are compared on. Any unmatched label, including the
     * empty string, makes compare return 1 for every pair.
     */
    private List<PersonalAchieveBean> sortByRank(List<PersonalAchieveBean> achieveList, final String rankType) {
        Collections.sort(achieveList, new Comparator<PersonalAchieveBean>() {
            @Override
            public int compare(PersonalAchieveBean personalAchieveBean, PersonalAchieveBean t1) {

                int result = 0;
                // A switch on a String calls rankType.hashCode, so a null rankType throws
                // NullPointerException.
                switch (rankType) {
                    case "定金数量":
                        result = compareRank(personalAchieveBean.getDeposit_rank(), t1.getDeposit_rank());
                        break;
                    case "签单数量":
                        result = compareRank(personalAchieveBean.getSign_rank(), t1.getSign_rank());
                        break;
                    case "签单金额":
                        result = compareRank(personalAchieveBean.getSignAmount_rank(), t1.getSignAmount_rank());
                        break;
                    case "签单平米":
                        result = compareRank(personalAchieveBean.getSignSquareMeter_rank(), t1.getSignSquareMeter_rank());
                        break;
                    case "在建工地":
                        result = compareRank(personalAchieveBean.getOnbuilding_rank(), t1.getOnbuilding_rank());
                        break;
                    case "工程直接费":
                        result = compareRank(personalAchieveBean.getDirectcost_rank(), t1.getDirectcost_rank());
                        break;
                    case "设计回单":
                        result = compareRank(personalAchieveBean.getDesign_rank(), t1.getDesign_rank());
                        break;
                    case "设计费":
                        result = compareRank(personalAchieveBean.getDesignFee_rank(), t1.getDesignFee_rank());
                        break;
                    case "跟进客户":
                        result = compareRank(personalAchieveBean.getFollow_rank(), t1.getFollow_rank());
                        break;
                    case "客户导入":
                        result = compareRank(personalAchieveBean.getInput_rank(), t1.getInput_rank());
                        break;
                    case  "市场单":
                        result = compareRank(personalAchieveBean.getMarket_rank(),t1.getMarket_rank() );
                        break;
                    case  "自然单":
                        result = compareRank(personalAchieveBean.getNature_rank(),t1.getNature_rank() );
                        break;
                    case  "渠道单":
                        result = compareRank(personalAchieveBean.getChannel_rank(),t1.getChannel_rank() );
                        break;
                    case  "接单合计":
                        result = compareRank(personalAchieveBean.getReceive_rank(),t1.getReceive_rank() );
                        break;
                    case "平米造价":
                        result = compareRank(personalAchieveBean.getSquareMeterCost_rank(),t1.getSquareMeterCost_rank() );
                        break;
                    case "平均单值":
                        result = compareRank(personalAchieveBean.getPerCost_rank(),t1.getPerCost_rank() );
                        break;
                    case "工程回单":
                        result = compareRank(personalAchieveBean.getEngineering_rank(), t1.getEngineering_rank());
                        break;
                    case "签单产值":
                        result = compareRank(personalAchieveBean.getSignValue_rank(), t1.getSignValue_rank());
                        break;
                    default:
                        result = 1;
                        break;
                }
                return result;
            }
        });
        return achieveList;
    }

    //获取部门
    private void loadDepartments() {
        showProgressDialog();
        // Refreshes the range label so it matches the current startTime and endTime.
        tv_select_time.setText(StatisticsUtils.getDisplaySelectedTime(startTime, endTime));
        addSubscription(AppClient.getInstance().getApiStores().getDepartmentModules(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<AchievementBean>>() {
                    @Override
                    public void onSuccess(List<AchievementBean> model) {
                        handleDepartments(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the server message is shown and departments keeps its old
                        // value, so the filter popups stay unavailable if no list was ever loaded.
                        Toaster.showShort(mActivity, msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * Labels the filters only when departType is already known, as on a drill-down that passed
     * DEPARTMENTTYPE; a null or empty list leaves departments unchanged.
     */
    private void handleDepartments(List<AchievementBean> list) {
        if (list != null && list.size() > 0) {
            departments = list;
            if (departType != null) {
                for (int i = 0; i < departments.size(); i++) {
                    // Every matching entry sets the labels, so with duplicate types the last one
                    // wins.
                    if (departType.equals(departments.get(i).getDeptType())) {
                        tv_depart_filter.setText(departments.get(i).getDeptName());
                        if (!"ALL".equals(departType)) {
                            rl_type_filter.setVisibility(View.VISIBLE);
                        }else {
                            rl_type_filter.setVisibility(View.GONE);
                        }
                    }
                }
                // Shows the incoming sort label as it is, even when no department type matched.
                tv_type_filter.setText(sortType);
            }
        }
        dismissProgressDialog();
    }

    private void loadPerformance() {
        // Each refetch shows the progress dialog; the success and failure paths both dismiss it,
        // and onFinish does nothing.
        showProgressDialog();
        tv_select_time.setText(StatisticsUtils.getDisplaySelectedTime(startTime, endTime));
        addSubscription(AppClient.getInstance().getApiStores()
                .findPerformanceByDepartment(AuthManager.getToken(mActivity), departmentId
                        , "ALL".equals(departType) ? null: departType, startTime,
                        endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PersonalAchieveBean>>() {
                    @Override
                    public void onSuccess(List<PersonalAchieveBean> model) {
                        handlePerformance(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * A non-empty response replaces achieveList, the list the item-click handler indexes into, so
     * it stays the same object the adapter displays. For ALL or no type, an empty sort key leaves
     * rank order unused and the adapter flag is false. Otherwise rows are sorted by the chosen
     * sort type metric.
     */
    private void handlePerformance(List<PersonalAchieveBean> list) {
        if (list != null && list.size() > 0) {
            achieveList = list;
            // Falls back to the current label text when no sort type was chosen or passed in.
            String type = sortType != null ? sortType : tv_type_filter.getText().toString();
            adapter.setType(type);
            if ("ALL".equals(departType) || departType == null) {
                adapter.setData(sortByRank(achieveList, ""), false);
            } else {
                adapter.setData(sortByRank(achieveList, type), true);
            }
            data_null.setVisibility(View.GONE);
        } else {
            // A null or empty response clears the rows and shows the empty view; achieveList
            // becomes null, so later list checks must test for null first.
            achieveList = null;
            adapter.setData(null, true);
            data_null.setVisibility(View.VISIBLE);
        }
        dismissProgressDialog();
    }
    private void initListView() {
        // The adapter starts with the initial empty list; later changes go through setData.
        adapter = new AchievementAdapter(getActivity(), achieveList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // USER rows open the person's detail for the current range. DEPT rows open that
                // department with the current type, sort and range, passing true as the last
                // argument. Rows of any other type do nothing when tapped.
                if ("USER".equals(achieveList.get(position).getType())) {
                    AchievementDetailActivity.toActivity(mContext
                            , achieveList.get(position).getObjectId(), startTime, endTime,achieveList.get(position).getName());
                } else if ("DEPT".equals(achieveList.get(position).getType())) {
                    // Integer.valueOf throws NumberFormatException if a DEPT row's object id is
                    // not numeric.
                    AchievementManagerActivity.toActivity(mContext, Integer.valueOf(achieveList.get(position).getObjectId())
                            , achieveList.get(position).getName()
                            , departType, sortType, startTime, endTime,true);
                }

            }
        });

    }

    @OnClick({R.id.rl_depart_filter, R.id.rl_select_time, R.id.rl_type_filter})
    void onClick(View view) {
        // One handler serves the three filter rows that the view binding wires up.
        switch (view.getId()) {
            case R.id.rl_select_time:
                onSelectTimeViewClick();
                break;
            case R.id.rl_depart_filter:
                onDMSelcetClicked(view);
                break;
            case R.id.rl_type_filter:
                onTypeSelectClicked(view);
                break;
        }
    }

    /**
     * Lists every department type by name in a drop-down; nothing opens until departments is
     * loaded.
     */
    public void onDMSelcetClicked(View view) {
        List<String> strings = new ArrayList<>();
        if (departments != null && departments.size() > 0) {
            for (int i = 0; i < departments.size(); i++) {
                strings.add(departments.get(i).getDeptName());
            }
            departPopup = new CommonPopupWindow(getContext(), strings);
            departPopup.showAsDropDown(view);
            departPopup.setOnTypeClickListener(new CommonPopupWindow.OnTypeClickListener() {
                @Override
                public void onTypeClick(String str) {
                    tv_depart_filter.setText(str);
                    // Matches the chosen name back to its entry. A non-ALL type shows the sort
                    // filter and resets the sort to that type's first module, which requires at
                    // least one module. ALL hides the sort filter and keeps sortType.
                    for (int i = 0; i < departments.size(); i++) {
                        if (str.equals(departments.get(i).getDeptName())) {
                            departType = departments.get(i).getDeptType();
                            if (!"ALL".equals(departType)) {
                                rl_type_filter.setVisibility(View.VISIBLE);
                                tv_type_filter.setText(departments.get(i).getModulesTypes().get(0).getModuleName());
                                sortType = departments.get(i).getModulesTypes().get(0).getModuleName();
                            }else {
                                rl_type_filter.setVisibility(View.GONE);
                            }
                        }
                    }
                    // A type change alters the server filter, so rows are fetched again rather
                    // than re-sorted.
                    loadPerformance();
                }
            });
        }
    }

    public void onSelectTimeViewClick() {
        // The dialog opens on the current range; confirming replaces both ends and refetches the
        // rows, while the department list stays as loaded.
        CalendarDialog dialog = new CalendarDialog(getContext(), startTime, endTime);
        dialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startDate, String endDate) {
                startTime = startDate;
                endTime = endDate;
                loadPerformance();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void onTypeSelectClicked(View v) {
        if (departments != null && departments.size() > 0) {
            for (int i = 0; i < departments.size(); i++) {
                // The popup is built from the module names of the entry whose type equals
                // departType; if no entry matches, the popup from an earlier call is shown again.
                if (departType.equals(departments.get(i).getDeptType())) {
                    List<String> strings = new ArrayList<>();
                    for (int j = 0; j < departments.get(i).getModulesTypes().size(); j++) {
                        strings.add(departments.get(i).getModulesTypes().get(j).getModuleName());
                    }
                    typePopup = new CommonPopupWindow(getContext(), strings);
                }
            }
        }
        typePopup.showAsDropDown(v);
        typePopup.setOnTypeClickListener(new CommonPopupWindow.OnTypeClickListener() {
            @Override
            public void onTypeClick(String str) {
                tv_type_filter.setText(str);
                sortType = str;
                // A sort change only re-sorts the loaded rows locally with no request; with no
                // rows, only the label and sortType change.
                if (achieveList != null && achieveList.size() > 0) {
                    adapter.setType(str);
                    adapter.setData(sortByRank(achieveList,str),true);
                }
            }
        });
    }

}
