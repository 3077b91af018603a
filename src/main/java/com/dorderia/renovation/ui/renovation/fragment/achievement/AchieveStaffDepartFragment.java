/*
 * Shows the signed-in user's department performance for a date range: department name, manager,
 * overall rank badge and per-category rows. Unlike the personal screen, it loads straight away in
 * init, with a range running from the first day of the current month to today. It reloads whenever
 * a new calendar range is confirmed. Only the first entry of the response is drawn, and its rows
 * are chosen by that entry's own department type. A null or empty response shows the empty view
 * and a "no performance" toast.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.achieve.AchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchievementBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.yingyong.fragment.StatisticsUtils;
import com.dorderia.renovation.utils.AchievementUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchieveStaffDepartFragment extends BaseFragment {
    /**
     * Set in initView; showTableData uses it to inflate rows.
     */
    private LayoutInflater inflater = null;
    /**
     * Badges for ranks 1 to 3, at indices 0 to 2.
     */
    private static final int[] rankIcons = new int[]{
            R.drawable.num_one,
            R.drawable.num_two,
            R.drawable.num_three,

    };

    @BindView(R.id.rl_select_time)
    RelativeLayout rl_select_time;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.area_tv)
    TextView area_tv;
    @BindView(R.id.grade_num_tv)
    TextView grade_num_tv;
    @BindView(R.id.area_table_layout)
    LinearLayout area_table_layout;
    @BindView(R.id.data_null)
    View data_null;
    /**
     * Current range in TimeUtils.FORMAT_YMD form; it is sent with the request and presets the
     * calendar dialog.
     */
    private String startDate;
    private String endDate;


    @OnClick({R.id.rl_select_time})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_time:
                showCalendarDialog();
                break;
        }
    }

    /**
     * Confirming a range stores both bounds and fetches again.
     */
    private void showCalendarDialog() {
        CalendarDialog dialog = new CalendarDialog(getContext(), startDate, endDate);
        dialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String sTime, String eTime) {
                startDate = sTime;
                endDate = eTime;
                loadPerformance();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.achieve_depart_staff_fragment;
    }

    /**
     * initView runs before bindData because a response can reach showTableData, which needs the
     * inflater.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        bindData();
    }

    public void initView() {
        inflater = getActivity().getLayoutInflater();
    }

    /**
     * The range runs from the 1st of the current month to today; on the 17th, for example, that is
     * the 1st through the 17th. The department name comes from stored account data.
     */
    public void bindData() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        startDate = TimeUtils.timeFormatData(cal.getTime(), TimeUtils.FORMAT_YMD);
        endDate = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        area_tv.setText(AuthManager.getDepartmentname(mActivity));
        loadPerformance();
    }

    /**
     * 重新加载数据
     */
    private void loadPerformance() {
        // The progress dialog shown here is closed in onFinish rather than in the success or
        // failure branches.
        showProgressDialog();
        tv_select_time.setText(StatisticsUtils.getDisplaySelectedTime(startDate, endDate));
        addSubscription(AppClient.getInstance().getApiStores().findMyDepartmentPerformance(AuthManager.getToken(mActivity), startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    // Only index 0 is drawn; any further entries are ignored.
                    public void handleDepartmentList(List<PersonalAchievementBean> list) {
                        if (list != null && list.size() > 0) {
                            area_table_layout.setVisibility(View.VISIBLE);
                            data_null.setVisibility(View.GONE);
                            showTableData(list.get(0));
                        } else {
                            Toaster.showShort(mActivity, "暂无业绩");
                            area_table_layout.setVisibility(View.GONE);
                            data_null.setVisibility(View.VISIBLE);
                        }
                    }

                    // On failure the table is swapped for the empty view and the server's message
                    // is shown.
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        area_table_layout.setVisibility(View.GONE);
                        data_null.setVisibility(View.VISIBLE);
                        Toaster.showShort(mActivity, errorMsg);
                    }

                    // Closes the progress dialog opened by loadPerformance.
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        handleDepartmentList((List<PersonalAchievementBean>) model);
                    }
                }));
    }


    /**
     * Fills the header and table from one response entry.
     */
    public void showTableData(PersonalAchievementBean data) {

        PersonalAchieveBean departMii = data.getMap();

        String manager = departMii.getTitle();
        // The manager line is set only when the title is non-empty; otherwise name_tv keeps
        // whatever state it already had.
        if (!TextUtils.isEmpty(manager)) {
            name_tv.setVisibility(View.VISIBLE);
            name_tv.setText("部门经理:" + manager);
        }

        // A rank below 4 shows a badge with its bounds set, so setCompoundDrawables can draw it. A
        // rank of 12, for example, shows "NO.12" instead.
        int grade_pint = Integer.parseInt(departMii.getAll_rank());
        if (grade_pint < 4) {
            Drawable drawable = getResources().getDrawable(rankIcons[grade_pint - 1]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            grade_num_tv.setCompoundDrawables(drawable, null, null, null);
            grade_num_tv.setText("");
        } else {
            grade_num_tv.setCompoundDrawables(null, null, null, null);
            grade_num_tv.setText("NO." + grade_pint);
        }

        // clear existed table rows
        int childCount = area_table_layout.getChildCount();
        // Every child after the first is removed so a reload replaces the earlier rows.
        if (childCount > 1) {
            area_table_layout.removeViews(1, childCount - 1);
        }

        // The rows depend on this entry's department type, not on stored account data.
        for (AchieveBean achieve : AchievementUtils.getAchieveBeanList(departMii, data.getDepartmentType())) {
            View rowView = inflater.inflate(R.layout.table_achieve_item_row, area_table_layout, false);
            TextView category_tv = rowView.findViewById(R.id.tv_category);
            TextView money_tv = rowView.findViewById(R.id.tv_money);
            TextView number_tv = rowView.findViewById(R.id.tv_number);
            ImageView achieve_iv = rowView.findViewById(R.id.iv_achieve);
            category_tv.setText(achieve.getType());

            money_tv.setText(achieve.getAchieve());
            // Ranks 1 to 3 show a badge and hide the number; other ranks show "NO." plus the rank.
            int grade_int = Integer.parseInt(achieve.getRank());
            if (grade_int < 4) {
                number_tv.setVisibility(View.GONE);
                achieve_iv.setImageResource(rankIcons[grade_int - 1]);
            } else {
                achieve_iv.setVisibility(View.GONE);
                number_tv.setText("NO." + achieve.getRank());
            }

            area_table_layout.addView(rowView);
        }
    }

}
