/*
 * Lets the user set filters for the customer list (a name, departments, a date range and a
 * province/city/district) and returns them to the calling screen as result extras. The caller
 * passes the current filter in the same extra keys that are sent back, so initData shows those
 * values and the confirm branch of onClick writes them out again. Department choices arrive later
 * over RxBus in copyPersonData. Dates come from two day pickers that are built on first use, and
 * regions come from RegionPickerHelper's callback. The clearAll flag decides whether confirm sends
 * the chosen values or empty strings.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.contacts.NewDepartmentContactActivity;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.DepartmentSelectEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的客户筛选界面
 */
public class MyCustomerFilterActivity extends BaseActivity {

    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String NAME_TXT = "NAME_TXT";
    public static final String DEPARTMENT = "DEPARTMENT";
    public static final String DEPARTMENT_NAME = "DEPARTMENT_NAME";
    public static final String TYPE = "type";
    public static final String PROBLEM = "problem";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.tv_my_customer_department)
    TextView tv_my_customer_department;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_start_time)
    TextView et_start_time;
    @BindView(R.id.et_end_time)
    TextView et_end_time;
    @BindView(R.id.tv_district_edit)
    TextView tv_district_edit;
    /**
     * While on screen, both dates are day strings in TimeUtils.FORMAT_YMD; the end time gets its
     * time-of-day suffix only when confirm sends it.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds either the id string passed in by the caller or, after a confirm that follows a new
     * selection, the JSON array of picked ids.
     */
    private String departmentId;
    private String departmentName;
    private String type;
    private Provinces province;
    private Citys city;
    private District district;
    private TimePickerView endTimePicker;
    private RegionPickerHelper regionPickerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_filter);
        // Registration is what lets copyPersonData receive department selections; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        type = getIntent().getStringExtra(TYPE);
        initData();
        // The helper reports all three levels at once; the callback stores them and shows their
        // names run together in the region field.
        regionPickerHelper = new RegionPickerHelper(this, (provinces, citys, district) -> {
            this.province = provinces;
            this.city = citys;
            this.district = district;
            tv_district_edit.setText(province.getRegionName() + city.getRegionName() + district.getRegionName());
        });
    }

    private void initData() {
        textViewTitle.setText("筛选");
        // PROBLEM.equals(type) also handles a null type, so an intent without TYPE shows the
        // region row and hides the time label.
        if (PROBLEM.equals(type)) {
            tv_time.setText("受理时间");
            tv_time.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_district).setVisibility(View.GONE);
            tv_district_edit.setVisibility(View.GONE);
        } else {
            tv_time.setText("时间");
            tv_time.setVisibility(View.GONE);
            findViewById(R.id.tv_district).setVisibility(View.VISIBLE);
            tv_district_edit.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        String name = intent.getStringExtra(NAME_TXT);
        if (!TextUtils.isEmpty(name)) {
            search_edit.setText(name);
        }
        departmentId = intent.getStringExtra(DEPARTMENT);
        departmentName = intent.getStringExtra(DEPARTMENT_NAME);
        // The department label is shown only when both the id and the name arrived, but
        // departmentId is kept even if the name is missing.
        if (!TextUtils.isEmpty(departmentId) && !TextUtils.isEmpty(departmentName)) {
            tv_my_customer_department.setText(departmentName);
        }
        startTime = intent.getStringExtra(START_TIME);
        endTime = intent.getStringExtra(END_TIME);
        // When both bounds are present, only the first ten characters of the end time are kept. A
        // value that carries a suffix, such as the ' 23:59:59' that confirm appends, is therefore
        // shown and edited as a day again.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            endTime = endTime.substring(0, 10);
        }
        province = intent.getParcelableExtra(PROVINCE);
        city = intent.getParcelableExtra(CITY);
        district = intent.getParcelableExtra(DISTRICT);
        // The start field begins highlighted; tapping either date field moves this selected state
        // to mark which one is being edited.
        et_start_time.setSelected(true);
        et_start_time.setText(startTime);
        et_end_time.setText(endTime);
        if (province != null && city != null && district != null) {
            tv_district_edit.setText(province.getRegionName() + city.getRegionName() + district.getRegionName());
        }
    }

    /**
     * Each event replaces departmentIds with the parsed integer id of every non-null user, and
     * replaces the label with their department names joined by '、'. It also clears clearAll, so a
     * selection made after reset is sent on confirm. Any exception, such as an id that is not an
     * integer, is printed and swallowed, and whatever was already collected is kept.
     */
    @Subscribe
    public void copyPersonData(DepartmentSelectEvent departmentSelectEvent) {
        try {
            clearAll = false;
            List<User> personList = departmentSelectEvent.getDepartmentList();
            departmentIds = new ArrayList<>();
            if (personList != null && personList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (User user : personList) {
                    if (user != null) {
                        DepartmentBean departmentBean = user.getDepartment();
                        if (departmentBean != null) {
                            stringBuilder.append(departmentBean.getDepartmentName()).append("、");
                        }
                        int id = Integer.parseInt(user.getDepartmentId());
                        departmentIds.add(id);
                    }
                }
                // Drops the trailing separator: departments A and B build 'A、B、', which becomes
                // 'A、B'.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                tv_my_customer_department.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_rl, R.id.et_start_time, R.id.et_end_time, R.id.tv_my_customer_reset, R.id.tv_my_customer_ok,
            R.id.tv_my_customer_department, R.id.tv_district_edit})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_district_edit:
                regionPickerHelper.showPicker();
                break;
            case R.id.et_end_time:
                et_end_time.setSelected(true);
                et_start_time.setSelected(false);
                showEndTimePicker();
                break;
            case R.id.et_start_time:
                et_start_time.setSelected(true);
                et_end_time.setSelected(false);
                showStartTimePicker();
                break;
            case R.id.back_rl:
                finish();
                break;
            // Reset empties every field and the region and sets clearAll; the screen stays open
            // until confirm or back.
            case R.id.tv_my_customer_reset:
                search_edit.setText(null);
                tv_my_customer_department.setText(null);
                departmentIds = null;
                departmentId = null;
                startTime = "";
                endTime = "";
                province = null;
                city = null;
                district = null;
                clearAll = true;
                et_start_time.setText(startTime);
                et_end_time.setText(endTime);
                tv_district_edit.setText("");
                break;
            case R.id.tv_my_customer_ok:
                Intent intent = new Intent();
                String nameTxt = search_edit.getText().toString().trim();
                // A non-empty name clears clearAll, so after a reset the confirm sends just the
                // values that are still set instead of empty strings.
                if (!TextUtils.isEmpty(nameTxt)) {
                    clearAll = false;
                    intent.putExtra(NAME_TXT, nameTxt);
                }
                if (!clearAll) {
                    // DEPARTMENT is sent as a JSON array of integer ids for departments picked in
                    // this session, or else as the value passed in by the caller.
                    if (departmentIds != null && departmentIds.size() > 0) {
                        String json = Convert.toJson(departmentIds);
                        departmentId = json;
                        intent.putExtra(DEPARTMENT, departmentId);
                    } else if (!TextUtils.isEmpty(departmentId)) {
                        intent.putExtra(DEPARTMENT, departmentId);
                    }
                    // Reads the label back from the view, so it holds either the caller's name or
                    // the last names joined from the bus.
                    departmentName = tv_my_customer_department.getText().toString();
                    if (!TextUtils.isEmpty(departmentName)) {
                        intent.putExtra(DEPARTMENT_NAME, departmentName);
                    }
                    // A half-filled range is refused with a toast; the screen stays open and no
                    // result is set.
                    if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                        ToastUtils.toastShort(mActivity, "请选择结束时间");
                        return;
                    }
                    if (!TextUtils.isEmpty(endTime) && TextUtils.isEmpty(startTime)) {
                        ToastUtils.toastShort(mActivity, "请选择开始时间");
                        return;
                    }
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        // The appended time makes the end bound cover the whole chosen day.
                        endTime = endTime + " 23:59:59";
                        intent.putExtra(START_TIME, startTime);
                        intent.putExtra(END_TIME, endTime);
                    }
                } else {
                    // After a reset with no name typed, each text key is sent as an empty string
                    // rather than being left out.
                    intent.putExtra(START_TIME, "");
                    intent.putExtra(END_TIME, "");
                    intent.putExtra(DEPARTMENT, "");
                    intent.putExtra(DEPARTMENT_NAME, "");
                    intent.putExtra(NAME_TXT, "");
                }
                // The region keys are sent in both branches and carry null when no region is set.
                intent.putExtra(PROVINCE, province);
                intent.putExtra(CITY, city);
                intent.putExtra(DISTRICT, district);
                setResult(Activity.RESULT_OK, intent);

                finish();
                break;
            case R.id.tv_my_customer_department:
                // Opens the department picker without asking for a result; the choice comes back
                // through the bus to copyPersonData.
                intent = new Intent(mActivity, NewDepartmentContactActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("IS_WORK", true);
                startActivity(intent);
                break;
        }
    }

    private TimePickerView startTimePicker;
    /**
     * True from a reset until a name, a date or a department is chosen.
     */
    private boolean clearAll;
    /**
     * Integer ids from the latest bus selection; null at the start and after a reset.
     */
    private List<Integer> departmentIds;

    /**
     * Builds the end-date picker on first use and then reuses it. It opens on the current end day,
     * or on today when no end day is set. A selection stores the day as FORMAT_YMD text, shows it
     * and clears clearAll.
     */
    private void showEndTimePicker() {

        if (endTimePicker == null) {
            endTimePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            endTimePicker.setCyclic(false);
            endTimePicker.setCancelable(true);
            endTimePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    endTime = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD);
                    et_end_time.setText(endTime);
                    clearAll = false;
                }
            });
        }
        String endtime = endTime;
        if (TextUtils.isEmpty(endTime)) {
            endtime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        }
        //时间选择器
        endTimePicker.setTime(TimeUtils.getDateTime(endtime, TimeUtils.FORMAT_YMD));
        endTimePicker.show();

    }

    /**
     * Works like showEndTimePicker for the start date, except that with no start day set the
     * picker opens on the first day of the current year.
     */
    private void showStartTimePicker() {
        if (startTimePicker == null) {
            startTimePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            startTimePicker.setCyclic(false);
            startTimePicker.setCancelable(true);
            startTimePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    startTime = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD);
                    et_start_time.setText(startTime);
                    clearAll = false;
                }
            });
        }
        String startTi = startTime;
        if (TextUtils.isEmpty(startTi)) {

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);
            // Setting DAY_OF_YEAR to 1 moves to the first day of this year; the time of day
            // remains, but the day format drops it.
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            startTi = TimeUtils.timeFormatData(calendar.getTime(), TimeUtils.FORMAT_YMD);
        }
        //时间选择器
        startTimePicker.setTime(TimeUtils.getDateTime(startTi, TimeUtils.FORMAT_YMD));
        startTimePicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
