/*
 * Lets the user pick filters for the problem list and returns them to the caller through
 * setResult: a name keyword, a handling status and a start/end date range. initData fills the
 * widgets from the launching Intent's extras, and falls back to the first day of the current year
 * through today when either date is missing. The status picker and the two date pickers then
 * update the statusValue, startTime and endTime fields, which the OK button packs into the result
 * Intent. Reset restores the same defaults without leaving the screen.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ProblemsHandingFilterActivity extends BaseActivity {
    /**
     * Extra keys used in both directions: the caller sends values under them, and the result
     * Intent returns values under the same keys. HANDING_STATUS carries an int index going in and
     * a String value coming back.
     */
    public static final String NAME_TXT = "NAME_TXT";
    public static final String HANDING_STATUS = "HANDING_STATUS";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";

    private OptionsPickerView statusPicker;
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.tv_my_customer_department)
    TextView tv_my_customer_department;
    @BindView(R.id.et_start_time)
    TextView et_start_time;
    @BindView(R.id.et_end_time)
    TextView et_end_time;

    /**
     * 处理状态
     */
    private int statusIndex;
    /**
     * Status sent back to the caller, either "" or "true" or "false". It stays null if the
     * incoming index matched no case and the picker was never used.
     */
    private String statusValue;
    /**
     * Dates formatted with TimeUtils.FORMAT_YMD. They are shown in the two date views and also
     * preset each picker when it opens.
     */
    private String startTime;
    private String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_handing_filter);
        // Registered here and unregistered in onDestroy, so the bus holds this activity only while
        // it is alive.
        RxBus.get().register(this);
        initData();
    }


    private void initData() {
        textViewTitle.setText("筛选");

        // The status picker is built before the intent is read, since it needs only the string
        // array resource.
        initStatusPicker();

        Intent intent = getIntent();
        String name = intent.getStringExtra(NAME_TXT);
        if (!TextUtils.isEmpty(name)) {
            search_edit.setText(name);
        }

        // Indexes 0, 1 and 2 set the 全部, 已处理 and 待处理 labels. The default -1, or any other value,
        // matches no case, so the label keeps its layout text and statusValue stays null.
        statusIndex = intent.getIntExtra(HANDING_STATUS, -1);
        switch (statusIndex) {
            case 0:
                tv_my_customer_department.setText("全部");
                statusValue = "";
                break;
            case 1:
                tv_my_customer_department.setText("已处理");
                statusValue = "true";
                break;
            case 2:
                tv_my_customer_department.setText("待处理");
                statusValue = "false";
                break;
        }

        startTime = intent.getStringExtra(START_TIME);
        endTime = intent.getStringExtra(END_TIME);
        // Both dates must be present to be used. If either one is missing, both are replaced by
        // the default range.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Calendar calendar = Calendar.getInstance();
            // Adding zero months leaves the calendar unchanged. Setting day-of-year to 1 then
            // moves it to the first day of the current year.
            calendar.add(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            startTime = TimeUtils.timeFormatData(calendar.getTime(), TimeUtils.FORMAT_YMD);
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        } else {
            // Keeps only the first ten characters of the incoming end time, so that string must be
            // at least ten characters long. startTime is kept as received.
            endTime = endTime.substring(0, 10);
        }

        // The start field is marked selected by default; the click handler moves this selection
        // between the two date fields.
        et_start_time.setSelected(true);
        et_start_time.setText(startTime);
        et_end_time.setText(endTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.back_rl, R.id.tv_my_customer_department, R.id.et_start_time, R.id.et_end_time, R.id.tv_my_customer_reset, R.id.tv_my_customer_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.tv_my_customer_department:
                // Hides the keyboard from the search box before the picker opens.
                Utils.hideSoftInput(mActivity);
                statusPicker.show();
                break;
            case R.id.et_start_time:
                et_start_time.setSelected(true);
                et_end_time.setSelected(false);
                showStartTimePicker();
                break;
            case R.id.et_end_time:
                et_end_time.setSelected(true);
                et_start_time.setSelected(false);
                showEndTimePicker();
                break;
            case R.id.tv_my_customer_reset:
                // Reset returns to the same defaults as initData: an empty name, the 全部 status
                // with an empty value, and first-of-year to today.
                search_edit.setText(null);
                tv_my_customer_department.setText("全部");
                statusValue = "";

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                startTime = TimeUtils.timeFormatData(calendar.getTime(), TimeUtils.FORMAT_YMD);
                endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);

                et_start_time.setText(startTime);
                et_end_time.setText(endTime);
                break;
            case R.id.tv_my_customer_ok:
                Intent intent = new Intent();
                // The name extra is left out when the trimmed text is empty, so the caller reads
                // null for it.
                String name = search_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra(NAME_TXT, name);
                }
                // The later putExtra under the same key replaces this label, so the caller
                // receives statusValue.
                intent.putExtra(HANDING_STATUS, tv_my_customer_department.getText().toString());

                // Dates are returned only as a pair; when either one is empty, neither extra is
                // set.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    intent.putExtra(START_TIME, startTime);
                    intent.putExtra(END_TIME, endTime);
                }
                intent.putExtra(HANDING_STATUS, statusValue);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 时间筛选选取
     */
    private void showStartTimePicker() {
        // The picker is created on first use and reused afterwards. Its listener writes the chosen
        // day into startTime and into the view.
        if (null == startTimePicker) {
            startTimePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            startTimePicker.setCyclic(false);
            startTimePicker.setCancelable(false);
            startTimePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    startTime = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD);
                    et_start_time.setText(startTime);
                }
            });
        }
        // Each time it opens, the picker is positioned on the current startTime, so a reset or an
        // earlier pick is reflected.
        startTimePicker.setTime(TimeUtils.getDateTime(startTime, TimeUtils.FORMAT_YMD));
        startTimePicker.show();
    }

    private void showEndTimePicker() {
        if (null == endTimePicker) {
            endTimePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            endTimePicker.setCyclic(false);
            endTimePicker.setCancelable(false);
            endTimePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    endTime = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD);
                    et_end_time.setText(endTime);
                }
            });
        }
        // Like the start picker, this one opens on the current endTime, which a reset or an
        // earlier pick may have changed.
        endTimePicker.setTime(TimeUtils.getDateTime(endTime, TimeUtils.FORMAT_YMD));
        endTimePicker.show();
    }

    /**
     * 初始化状态选择器
     */
    private void initStatusPicker() {
        // Options come from the handing_status string array. The selected row index drives both
        // the label text and statusValue.
        final ArrayList<String> statusList = new ArrayList<>();
        String[] handing_status = getResources().getStringArray(R.array.handing_status);
        for (String status : handing_status) {
            statusList.add(status);
        }

        statusPicker = new OptionsPickerView(this);
        statusPicker.setPicker(statusList);
        statusPicker.setCyclic(false);
        statusPicker.setCancelable(true);
        statusPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_my_customer_department.setText(statusList.get(options1));
                // Row 0 clears the status value, row 1 sets "false" and row 2 sets "true".
                switch (options1) {
                    case 0:
                        statusValue = "";
                        break;
                    case 1:
                        statusValue = "false";
                        break;
                    case 2:
                        statusValue = "true";
                        break;
                }
            }
        });

    }
}
