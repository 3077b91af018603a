/*
 * Shows the signed-in user's own performance for a chosen date range: avatar, name, position, an
 * overall rank badge and one table row per achievement category. Nothing loads until the fragment
 * is first shown; onHiddenChanged then calls bindData, which sets the range and starts
 * loadPerformance. A successful response goes to setupDepartments, which orders the entries,
 * records departmentType and draws the front entry through populateTable. Confirming a new date
 * range fetches again. Picking a department category redraws from the cached achievements list
 * without a new request.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.CommonPopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchievePersonalFragment extends BaseFragment {
    /**
     * Set in initView and used by populateTable to inflate each row, so init must run before any
     * table is drawn.
     */
    private LayoutInflater inflater = null;
    /**
     * Rank badge drawables indexed by rank minus one: ranks 1, 2 and 3 use indices 0, 1 and 2.
     * Larger ranks are shown as "NO." text instead.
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
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.job_tv)
    TextView job_tv;
    @BindView(R.id.grade_num_tv)
    TextView grade_num_tv;
    @BindView(R.id.area_table_layout)
    LinearLayout area_table_layout;
    @BindView(R.id.data_null)
    View data_null;
    @BindView(R.id.tv_department_type)
    TextView tv_department_type;
    /**
     * Created only when a response holds more than one entry; while it is null, tapping the
     * category label does nothing.
     */
    private CommonPopupWindow departmentPopup;

    /**
     * Latest response list after setupDepartments has reordered it; the popup's click handler
     * searches it by category name.
     */
    private List<PersonalAchievementBean> achievements;
    /**
     * Passed to AchievementUtils to choose the table rows. It comes from the picked entry, from the
     * first entry after ordering, or from AuthManager when the response has a single entry.
     */
    private String departmentType;
    /**
     * Starts true so the first load happens the first time the fragment becomes visible. It is
     * cleared after that load so later show/hide changes do not fetch again.
     */
    private boolean pendingBind = true;
    /**
     * Current range in TimeUtils.FORMAT_YMD form. It is sent with the request and used to preset
     * the calendar dialog.
     */
    private String startDate;
    private String endDate;


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the first un-hide while pendingBind is set triggers bindData.
        if (!hidden && pendingBind) {
            bindData();
            pendingBind = false;
        }
    }

    @OnClick({R.id.rl_select_time, R.id.tv_department_type})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_time:
                showCalendarDialog();
                break;
            case R.id.tv_department_type:
                showDepartmentPopup(tv_department_type);
                break;
        }
    }

    /**
     * Opens the calendar preset to the current range; confirming stores the new bounds and reloads
     * with them.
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

    /**
     * The listener is set again each time the popup is shown. The handler relabels the category,
     * finds the first cached entry whose category name equals the picked one, adopts that entry's
     * department type and redraws the table from it. If no entry matches, only the label changes.
     */
    private void showDepartmentPopup(View anchor) {
        if (departmentPopup != null) {
            departmentPopup.showAsDropDown(anchor);
            departmentPopup.setOnTypeClickListener(new CommonPopupWindow.OnTypeClickListener() {
                @Override
                public void onTypeClick(String typeName) {
                    tv_department_type.setText("部门类别: " + typeName);
                    for (PersonalAchievementBean bean : achievements) {
                        if (typeName.equals(bean.getDepartmentTypeName())) {
                            departmentType = bean.getDepartmentType();
                            populateTable(bean.getMap());
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.achieve_personal_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        inflater = getActivity().getLayoutInflater();
    }

    /**
     * Sets the range from the first day of the current month to today; on the 17th, for example,
     * it runs from the 1st to the 17th. It then fills the header from AuthManager and starts the
     * load.
     */
    public void bindData() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        startDate = TimeUtils.timeFormatData(cal.getTime(), TimeUtils.FORMAT_YMD);
        endDate = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);

        int uid = AuthManager.getUid(mActivity);
        // The avatar is requested by the user's id and drawn cropped to a circle.
        ImageLoader.getInstance().displayCircleImage(mActivity, "https://api.decor.example/api/account/avatar?userId=" + uid, head_iv);
        name_tv.setText(AuthManager.getName(mActivity));
        job_tv.setVisibility(View.VISIBLE);
        job_tv.setText("职位:" + AuthManager.getPosition(mActivity));
        loadPerformance();
    }

    /**
     * 重新加载数据
     */
    private void loadPerformance() {
        // The progress dialog and range label update before the request. The call runs on the io
        // scheduler and its results arrive on the main thread, where views may be touched.
        showProgressDialog();
        tv_select_time.setText(StatisticsUtils.getDisplaySelectedTime(startDate, endDate));
        addSubscription(AppClient.getInstance().getApiStores().findMyPerformance(AuthManager.getToken(mActivity), startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleAchievementList(List<PersonalAchievementBean> list) {
                        // A null list leaves the cached list, the table and the progress dialog as
                        // they were.
                        if (list != null) {
                            achievements = list;
                            setupDepartments();
                            dismissProgressDialog();
                        }
                    }

                    // On failure the table is swapped for the empty view and the server's message
                    // is shown as a toast.
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        area_table_layout.setVisibility(View.GONE);
                        data_null.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                        Toaster.showShort(mActivity, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object model) {
                        handleAchievementList((List<PersonalAchievementBean>) model);
                    }
                }));
    }

    /**
     * 设置部门类别
     */
    private void setupDepartments() {
        // With several entries, each DESIGN entry is inserted at index 0 of both lists, keeping
        // popup names and beans aligned by index. Other entries keep response order. For example,
        // [SALES, DESIGN, X] becomes [DESIGN, SALES, X].
        if (achievements.size() > 1) {
            List<String> departments = new ArrayList<>();
            List<PersonalAchievementBean> beans = new ArrayList<>();
            for (PersonalAchievementBean bean : achievements) {
                if ("DESIGN".equals(bean.getDepartmentType())) {
                    departmentType = "DESIGN";
                    departments.add(0, bean.getDepartmentTypeName());
                    beans.add(0, bean);
                } else {
                    departments.add(bean.getDepartmentTypeName());
                    beans.add(bean);
                }
            }
            achievements = beans;
            // The type comes from the front entry: DESIGN when such an entry exists, otherwise the
            // first entry in response order.
            departmentType = beans.get(0).getDepartmentType();
            tv_department_type.setText("部门类别: " + departments.get(0));
            tv_department_type.setVisibility(View.VISIBLE);
            departmentPopup = new CommonPopupWindow(getContext(), departments);
        } else {
            // With one entry or none, no category label or popup is set up, and the type is read
            // from the stored account data.
            departmentType = AuthManager.getDepartmenttype(mActivity);
        }

        // Draws the first entry; an empty list shows the empty view instead.
        if (achievements.isEmpty()) {
            area_table_layout.setVisibility(View.GONE);
            data_null.setVisibility(View.VISIBLE);
            return;
        }
        area_table_layout.setVisibility(View.VISIBLE);
        data_null.setVisibility(View.GONE);
        populateTable(achievements.get(0).getMap());
    }

    /**
     * 显示表格数据
     */
    private void populateTable(PersonalAchieveBean bean) {
        // The overall rank arrives as a string and is parsed. Ranks below 4 show a badge and clear
        // the text; any other rank shows text, so rank 7 displays "NO.7".
        int grade_pint = Integer.parseInt(bean.getAll_rank());
        if (grade_pint < 4) {
            Drawable drawable = getResources().getDrawable(rankIcons[grade_pint - 1]);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            grade_num_tv.setCompoundDrawables(drawable, null, null, null);
            grade_num_tv.setText("");
        } else {
            grade_num_tv.setCompoundDrawables(null, null, null, null);
            grade_num_tv.setText("NO." + grade_pint);
        }

        // clear existed table rows
        int childCount = area_table_layout.getChildCount();
        // Every child after the first is removed, so a redraw replaces the earlier rows. The first
        // child stays.
        if (childCount > 1) {
            area_table_layout.removeViews(1, childCount - 1);
        }

        // AchievementUtils picks the rows using the current departmentType, so that field must be
        // set before this method runs. Each row is inflated unattached and then added explicitly.
        for (AchieveBean achieve : AchievementUtils.getAchieveBeanList(bean, departmentType)) {
            View rowView = inflater.inflate(R.layout.table_achieve_item_row, area_table_layout, false);
            TextView category_tv = rowView.findViewById(R.id.tv_category);
            TextView money_tv = rowView.findViewById(R.id.tv_money);
            TextView number_tv = rowView.findViewById(R.id.tv_number);
            ImageView achieve_iv = rowView.findViewById(R.id.iv_achieve);
            category_tv.setText(achieve.getType());

            money_tv.setText(achieve.getAchieve());
            // A row rank of 1 to 3 shows the badge and hides the number; any other rank hides the
            // badge and shows "NO." plus the rank string. Each row is freshly inflated, so a
            // hidden view affects only that row.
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
