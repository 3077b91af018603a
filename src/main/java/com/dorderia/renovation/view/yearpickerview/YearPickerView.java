/*
 * Picker dialog for choosing up to three years to compare. Its layout holds a YearWheelTime with
 * three wheels, and the second and third wheels appear when their hint text is tapped. Confirm
 * reads the wheels, sets selectedTimes and passes it as YearWheelBean items to the listener. Reset
 * returns the dialog to the current year with the extra wheels hidden. setTime or a confirm
 * records selectedTimes and currentYear, and show rebuilds the wheels and their visibility from
 * them.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnSmoothSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.dorderia.renovation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YearPickerView extends BasePickerView implements View.OnClickListener, OnSmoothSelectListener {
    /**
     * Receives confirmed years. Without a listener, confirm does nothing, and confirm never
     * dismisses the dialog itself.
     */
    private OnTimeSelectListener          listener;
    private TextView                      sureView, cancelView, resetView, yearTwoHintView, yearThreeHintView;
    private View                          yearTwoLayout, yearThreeLayout;
    private YearWheelTime                 timePicker;
    /**
     * Last set or confirmed years, each tagged with wheel position 0, 1 or 2. It is null until
     * setTime or a confirm runs.
     */
    private List<YearWheelBean> selectedTimes;
    private int currentYear;

    public YearPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.picker_view_year, contentContainer);
        sureView = (TextView) findViewById(R.id.tv_sure);
        // The tags serve as click ids: onClick switches on them, so each one must match a case
        // there.
        sureView.setTag("submit");
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setTag("cancel");
        resetView = (TextView) findViewById(R.id.tv_reset);
        resetView.setTag("reset");
        yearTwoHintView = (TextView) findViewById(R.id.tv_year_two_hint);
        yearTwoHintView.setTag("yearTwoHint");
        yearThreeHintView = (TextView) findViewById(R.id.tv_year_three_hint);
        yearThreeHintView.setTag("yearThreeHint");
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        yearTwoHintView.setOnClickListener(this);
        yearThreeHintView.setOnClickListener(this);
        yearTwoLayout = findViewById(R.id.year_two);
        yearThreeLayout = findViewById(R.id.year_three);
        final View timePickerView = findViewById(R.id.time_picker);
        timePicker = new YearWheelTime(timePickerView);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
        // All three wheels start on the current year. The currentYear field holds that year until
        // setTime runs.
        timePicker.setPicker(currentYear, currentYear, currentYear);
        //循环
        timePicker.setCyclic(false);
        timePicker.setSmoothSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        TextView view;
        String tag = (String) v.getTag();
        switch (tag) {
            case "submit"://提交
                if (listener != null) {
                    // Years two and three count as chosen only while their layout is VISIBLE. This
                    // state is copied into the picker just before getTime reads it.
                    timePicker.setIsYearTwoSelected(yearTwoLayout.getVisibility() == View.VISIBLE);
                    timePicker.setIsYearThreeSelected(yearThreeLayout.getVisibility() == View.VISIBLE);
                    selectedTimes = timePicker.getTime();
                    listener.onTimeSelect(selectedTimes);
                }
                break;
            case "cancel"://取消
                dismiss();
                break;
            case "reset"://重置
                // Puts all three wheels back on the current year and leaves selectedTimes holding
                // only position 0.
                setTime(new Date());
                timePicker.setIsYearTwoSelected(false);
                timePicker.setIsYearThreeSelected(false);
                yearTwoLayout.setVisibility(View.INVISIBLE);
                yearThreeLayout.setVisibility(View.INVISIBLE);
                yearTwoHintView.setText(R.string.str_select);
                yearThreeHintView.setText(R.string.str_select);
                break;
            case "yearTwoHint":
                // A hint opens its wheel only while the wheel is hidden; after that only reset
                // hides it again.
                if (yearTwoLayout.getVisibility() == View.INVISIBLE) {
                    yearTwoLayout.setVisibility(View.VISIBLE);
                    view = yearTwoHintView;
                    view.setText("");
                }
                break;
            case "yearThreeHint":
                if (yearThreeLayout.getVisibility() == View.INVISIBLE) {
                    yearThreeLayout.setVisibility(View.VISIBLE);
                    view = yearThreeHintView;
                    view.setText("");
                }
                break;
        }
    }

    @Override
    public void refreshSmoothSelectItem() {

    }

    public interface OnTimeSelectListener {
        void onTimeSelect(List<YearWheelBean> dates);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null date falls back to now. Only the year of the date is kept.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }
        currentYear = calendar.get(Calendar.YEAR);
        selectedTimes = new ArrayList<>();
        // Only position 0 is recorded, so the next show hides wheels two and three.
        selectedTimes.add(new YearWheelBean(currentYear, 0));
        timePicker.setPicker(currentYear, currentYear, currentYear);
    }

    @Override
    public void show() {
        // With nothing recorded, show leaves the wheels and hints as they are.
        if (selectedTimes != null && !selectedTimes.isEmpty()) {
            // Any position with no recorded entry defaults to currentYear.
            int yearOne = currentYear;
            int yearTwo = currentYear;
            int yearThree = currentYear;
            yearTwoHintView.setText(R.string.str_select);
            yearThreeHintView.setText(R.string.str_select);
            // Everything is hidden first, then each recorded position opens its own wheel. Entries
            // at positions 0 and 2 open wheel three, while wheel two stays hidden with its hint.
            yearTwoLayout.setVisibility(View.INVISIBLE);
            yearThreeLayout.setVisibility(View.INVISIBLE);
            for (YearWheelBean wheelBean : selectedTimes) {
                switch (wheelBean.getPosition()) {
                    case 0:
                        yearOne = wheelBean.getYear();
                        break;
                    case 1:
                        yearTwo = wheelBean.getYear();
                        yearTwoLayout.setVisibility(View.VISIBLE);
                        yearTwoHintView.setText("");
                        break;
                    case 2:
                        yearThree = wheelBean.getYear();
                        yearThreeLayout.setVisibility(View.VISIBLE);
                        yearThreeHintView.setText("");
                        break;
                }
            }
            timePicker.setPicker(yearOne, yearTwo, yearThree);
        }
        super.show();
    }

}
