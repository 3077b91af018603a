/*
 * Shows a personal performance ranking and its per-category figures, either for the signed-in user
 * or, in detail mode, for another user whose id, name and date range arrive as intent extras.
 * onCreate reads the extras, then initView builds the list header and starts the load for the
 * chosen mode. Results pass through showAchievement or showUserDetails into the adapter and the
 * rank badge. The department popup and the date picker both rewrite the shared state (startTime,
 * endTime, departmentType, achievementBeans) and then redisplay or reload the same mode.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.NewAchievementAdapter;
import com.dorderia.renovation.ui.yingyong.fragment.StatisticsUtils;
import com.dorderia.renovation.utils.AchievementUtils;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.CommonPopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewAchievementActivity extends BaseActivity implements View.OnClickListener {
    private TextView departmentTypeTv;
    private TextView selectTimeTv;
    private ImageView headIv;
    private TextView nameTv;
    private TextView jobTv;
    private TextView gradeNumTv;
    @BindView(R.id.data_list)
    ListView mListView;
    @BindView(R.id.data_null)
    View data_null;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_close)
    TextView tv_close;

    private CommonPopupWindow popupWindow;
    /**
     * Entries from the last non-empty own-performance response; with several entries they are
     * reordered so that DESIGN comes first.
     */
    private List<PersonalAchievementBean> achievementBeans;
    /**
     * The category rows last passed to the adapter by showAchievement; item clicks index into it.
     */
    private ArrayList<AchieveBean> achieveBeans;
    private NewAchievementAdapter adapter;
    /**
     * Range sent with each request, formatted by TimeUtils or taken from the intent or date
     * picker; endTime holds the range end.
     */
    private String startTime;
    private String endTime;
    private String userName;
    private Integer userId;
    /**
     * Department type sent to the details screen and used to build the category rows.
     */
    private String departmentType;
    private boolean isUserDetails;
    /**
     * Badge drawables for ranks 1 to 3, indexed by rank minus one.
     */
    public static final int[] ranks = new int[]{
            R.drawable.num_one,
            R.drawable.num_two,
            R.drawable.num_three
    };

    private void initView() {
        // The header holds the selector, rank and profile views; the list shows it at position 0.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.new_achievement_header, null);
        departmentTypeTv = (TextView) headerView.findViewById(R.id.tv_department_type);
        selectTimeTv = (TextView) headerView.findViewById(R.id.tv_select_time);
        headIv = (ImageView) headerView.findViewById(R.id.head_iv);
        nameTv = (TextView) headerView.findViewById(R.id.name_tv);
        jobTv = (TextView) headerView.findViewById(R.id.job_tv);
        gradeNumTv = (TextView) headerView.findViewById(R.id.grade_num_tv);
        nameTv.setText(userName);
        // The avatar comes from a URL built from userId, so in detail mode it shows the viewed
        // user.
        ImageLoader.getInstance().displayCircleImage(mActivity,
                "https://api.renovation.example/api/account/avatar?userId=" + userId, headIv);
        departmentTypeTv.setOnClickListener(this);
        selectTimeTv.setOnClickListener(this);
        // addHeaderView runs before setAdapter, which older platform versions require.
        mListView.addHeaderView(headerView);
        adapter = new NewAchievementAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row and position 1 is never clickable; from position 2
                // on, the row maps to achieveBeans index position - 2.
                if (position == 0) return;
                if (position == 1 || isUserDetails) return;
                // When the department selector is hidden, only a user whose uid equals the
                // department manager id may open details.
                if (departmentTypeTv.getVisibility() == View.GONE &&
                        AuthManager.getUid(mActivity) != AuthManager.getDepartmentmanagerid(mActivity)) {
                    return;
                }
                NewAchievementDetailsActivity.toActivity(mActivity, null, departmentType, startTime, endTime,
                        achieveBeans, achieveBeans.get(position - 2).getType(), AuthManager.getDepartmentname(mActivity));
            }
        });
        // Detail mode hides the selector and keeps the range from the intent; own mode overwrites
        // that range.
        if (isUserDetails) {
            mTitleTv.setText("业绩详情");
            departmentTypeTv.setVisibility(View.GONE);
            loadPersonAchievementDetail();
        } else {
            mTitleTv.setText("我的业绩");
            jobTv.setText("职位:" + AuthManager.getPosition(mActivity));
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.MONTH, 0);
            ca.set(Calendar.DATE, 1);//设置为1号,当前日期既为本月第一天
            // Own mode defaults to month-to-date: on the 17th, startTime is the 1st of this month
            // and endTime is the 17th.
            startTime = TimeUtils.timeFormatData(ca.getTime(), TimeUtils.FORMAT_YMD);
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
            loadMyAchievements();
        }
    }

    /**
     * Does nothing until setupDepartmentTypes has created the popup, which happens only when more
     * than one entry came back.
     */
    private void showDepartmentPopup(View view) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
            // The listener is set again on each show. A chosen name selects the first entry with
            // that display name, and its data is shown without a new request.
            popupWindow.setOnTypeClickListener(new CommonPopupWindow.OnTypeClickListener() {
                @Override
                public void onTypeClick(String typeName) {
                    departmentTypeTv.setText("部门类别: " + typeName);
                    for (PersonalAchievementBean bean : achievementBeans) {
                        if (typeName.equals(bean.getDepartmentTypeName())) {
                            departmentType = bean.getDepartmentType();
                            showAchievement(bean.getMap());
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * A null or empty ranking leaves the previous badge or text in place. For "2" the badge is
     * ranks[1] and the text is cleared; for "7" no badge is shown and the text is "NO.7".
     */
    private void showRank(String ranking) {
        if (!TextUtils.isEmpty(ranking)) {
            int gradeNum = Integer.parseInt(ranking);
            if (gradeNum < 4) {
                Drawable drawable = getResources().getDrawable(ranks[gradeNum - 1]);
                // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                gradeNumTv.setCompoundDrawables(drawable, null, null, null);
                gradeNumTv.setText("");
            } else {
                gradeNumTv.setCompoundDrawables(null, null, null, null);
                gradeNumTv.setText("NO." + gradeNum);
            }
        }
    }

    private void showAchievement(PersonalAchieveBean itemData) {
        showRank(itemData.getAll_rank());
        List<AchieveBean> achieveBeans = AchievementUtils.getAchieveBeanList(itemData, departmentType);
        // The cast holds only when getAchieveBeanList returns an ArrayList.
        this.achieveBeans = (ArrayList<AchieveBean>) achieveBeans;
        adapter.setData(achieveBeans);
    }

    private void showDatePicker() {
        // 选择时间
        final CalendarDialog picker = new CalendarDialog(mActivity, startTime, endTime);
        picker.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startTime, String endTime) {
                // The outer fields are written before the reload, because both loaders read
                // startTime and endTime.
                NewAchievementActivity.this.startTime = startTime;
                NewAchievementActivity.this.endTime = endTime;
                if (isUserDetails) {
                    loadPersonAchievementDetail();
                } else {
                    loadMyAchievements();
                }
            }
        });
        if (!picker.isShowing()) {
            picker.show();
        }
    }

    private void loadMyAchievements() {
        showProgressDialog();
        // The label is updated before the request, so it shows the new range even if the request
        // fails.
        selectTimeTv.setText(StatisticsUtils.getDisplaySelectedTime(startTime, endTime));
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // views may be touched.
        addSubscription(
                AppClient.getInstance().getApiStores()
                        .findMyPerformance(AuthManager.getToken(mActivity), startTime, endTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<List<PersonalAchievementBean>>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                                data_null.setVisibility(View.VISIBLE);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(List<PersonalAchievementBean> model) {
                                handleAchievements(model);
                            }
                        })
        );
    }

    /**
     * On a null or empty list only the empty view is shown. achievementBeans and the adapter keep
     * their previous data.
     */
    private void handleAchievements(List<PersonalAchievementBean> model) {
        if (model != null && model.size() > 0) {
            data_null.setVisibility(View.GONE);
            achievementBeans = model;
            setupDepartmentTypes();
        } else {
            data_null.setVisibility(View.VISIBLE);
        }
        dismissProgressDialog();
    }

    /**
     * With several entries, DESIGN entries are moved to the front and names and beans stay in the
     * same order, so index 0 of both refers to the same entry. departmentType follows the first
     * entry, which is DESIGN when such an entry exists.
     */
    private void setupDepartmentTypes() {
        if (achievementBeans.size() > 1) {
            List<String> departmentTypeList = new ArrayList<>();
            ArrayList<PersonalAchievementBean> beans = new ArrayList<>();
            for (PersonalAchievementBean bean : achievementBeans) {
                if ("DESIGN".equals(bean.getDepartmentType())) {
                    departmentType = "DESIGN";
                    departmentTypeList.add(0, bean.getDepartmentTypeName());
                    beans.add(0, bean);
                } else {
                    departmentTypeList.add(bean.getDepartmentTypeName());
                    beans.add(bean);
                }
            }
            achievementBeans = beans;
            // Example: entries [SALES, DESIGN] become beans [DESIGN, SALES] with names in the same
            // order, so departmentType becomes DESIGN. With two DESIGN entries, the later one ends
            // up first.
            departmentType = achievementBeans.get(0).getDepartmentType();
            departmentTypeTv.setText("部门类别: " + departmentTypeList.get(0));
            departmentTypeTv.setVisibility(View.VISIBLE);
            popupWindow = new CommonPopupWindow(mActivity, departmentTypeList);
        } else {
            // With one entry there is no selector; the account's own department type is used
            // instead.
            departmentType = AuthManager.getDepartmenttype(mActivity);
        }
        // Index 0 is always present because handleAchievements calls this only for a non-empty
        // list.
        showAchievement(achievementBeans.get(0).getMap());
    }

    /**
     * Loads the performance of the user given by userId. Only the first returned entry is shown.
     */
    private void loadPersonAchievementDetail() {
        showProgressDialog();
        selectTimeTv.setText(StatisticsUtils.getDisplaySelectedTime(startTime, endTime));
        addSubscription(
                AppClient.getInstance().getApiStores()
                        .getPersonAchievementDetail(AuthManager.getToken(mActivity),
                                userId, startTime, endTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<List<PersonalAchievementBean>>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                                data_null.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFinish() {
                                // The progress dialog is closed here, not in onFailure as in
                                // loadMyAchievements.
                                dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(List<PersonalAchievementBean> model) {
                                if (model != null && model.size() > 0) {
                                    data_null.setVisibility(View.GONE);
                                    showUserDetails(model.get(0));
                                } else {
                                    data_null.setVisibility(View.VISIBLE);
                                    Toaster.showShort(mActivity, "暂无业绩");
                                }
                            }
                        })
        );
    }

    /**
     * The extra keys must match the ones onCreate reads. isUserDetails chooses between the two
     * modes.
     */
    public static void toActivity(Context context, String userName, int userId, boolean isUserDetails,
                                  String startTime, String endTime) {
        Intent intent = new Intent(context, NewAchievementActivity.class);
        intent.putExtra("USERID", userId);
        intent.putExtra("ISUSERDETAILS", isUserDetails);
        intent.putExtra("USERNAME", userName);
        intent.putExtra("STARTTIME", startTime);
        intent.putExtra("ENDTIME", endTime);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Both ids belong to header views, which are wired to this listener in initView.
        switch (view.getId()) {
            case R.id.tv_select_time:
                showDatePicker();
                break;
            case R.id.tv_department_type:
                showDepartmentPopup(departmentTypeTv);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_achievement);
        // A missing USERID extra yields -1.
        userId = getIntent().getIntExtra("USERID", -1);
        userName = getIntent().getStringExtra("USERNAME");
        startTime = getIntent().getStringExtra("STARTTIME");
        endTime = getIntent().getStringExtra("ENDTIME");
        isUserDetails = getIntent().getBooleanExtra("ISUSERDETAILS", false);
        // Only detail-mode screens register with RenovationActivityManager, so the close button
        // can finish the whole chain of screens opened this way.
        if (isUserDetails) {
            tv_close.setVisibility(View.VISIBLE);
            RenovationActivityManager.getInstance().addActivity(this);
        }
        // initView uses bound views such as mListView and the header inflated there, so it runs
        // after setContentView and after the extras are read.
        initView();
    }


    @OnClick({R.id.back_rl, R.id.tv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // Back closes only this screen; tv_close finishes every activity held by the
                // manager.
                finish();
                break;
            case R.id.tv_close:
                RenovationActivityManager.getInstance().finishAllActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs in both modes, including own mode where the activity was never registered.
        RenovationActivityManager.getInstance().finishActivity(this);
    }

    /**
     * The job line appears only for a non-empty title; the rank shows as in showAchievement.
     * achieveBeans is not updated, and item clicks are ignored in this mode anyway.
     */
    public void showUserDetails(PersonalAchievementBean itemData) {
        PersonalAchieveBean achieveBean = itemData.getMap();
        String title = achieveBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            jobTv.setVisibility(View.VISIBLE);
            jobTv.setText("职位:" + title);
        }
        showRank(achieveBean.getAll_rank());
        // Uses the entry's own department type rather than the departmentType field.
        List<AchieveBean> achieveBeans = AchievementUtils.getAchieveBeanList(achieveBean, itemData.getDepartmentType());
        adapter.setData(achieveBeans);
    }
}
