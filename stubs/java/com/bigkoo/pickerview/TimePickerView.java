// Stand-in for PickerView's com.bigkoo.pickerview.TimePickerView (not served), with the start/end
// pair of the app's modified copy: a bottom dialog of year/month/day/hour/minute wheels (as the
// type asks) on Android's NumberPicker; confirm hands the chosen date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The wheels sit on Android's NumberPicker and show bare numbers. The library's wheels add a unit
 * label after the year, month, day, hour and minute values.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    private final WheelView mHour;
    private final WheelView mMinute;
    private final Calendar mCalendar = Calendar.getInstance();
    private final LinearLayout mTwoTimeRow;
    private final TextView mStartText;
    private final TextView mEndText;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private boolean mEditingEnd;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttonBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                if (mListener != null) {
                    mListener.onTimeSelect(mCalendar.getTime());
                }
                dismiss();
            }
        }));

        mTwoTimeRow = new LinearLayout(context);
        mTwoTimeRow.setOrientation(LinearLayout.HORIZONTAL);
        mStartText = new TextView(context);
        mEndText = new TextView(context);
        TextView to = new TextView(context);
        to.setText(" - ");
        mTwoTimeRow.addView(mStartText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTwoTimeRow.addView(to);
        mTwoTimeRow.addView(mEndText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTwoTimeRow.setVisibility(View.GONE);
        mStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editEnd(false);
            }
        });
        mEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editEnd(true);
            }
        });
        root.addView(mTwoTimeRow);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYear = wheel(wheels, START_YEAR, END_YEAR, type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH);
        mMonth = wheel(wheels, 1, 12, true);
        mDay = wheel(wheels, 1, 31, type != Type.YEAR_MONTH);
        mHour = wheel(wheels, 0, 23, type == Type.ALL);
        mMinute = wheel(wheels, 0, 59, type == Type.ALL);
        root.addView(wheels);
        contentContainer.addView(root);
        showCalendar();
        updateTwoTimeTexts();
    }

    private WheelView wheel(LinearLayout parent, int min, int max, boolean shown) {
        WheelView w = new WheelView(context);
        w.setMinValue(min);
        w.setMaxValue(max);
        w.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        });
        w.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    /** Takes the wheels' values into the calendar (and into the start or end being edited). */
    private void readWheels() {
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, mYear.getValue());
        mCalendar.set(Calendar.MONTH, mMonth.getValue() - 1);
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay.setMaxValue(days);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), days));
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour.getValue());
        mCalendar.set(Calendar.MINUTE, mMinute.getValue());
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        if (mTwoTimeRow.getVisibility() == View.VISIBLE) {
            (mEditingEnd ? mEnd : mStart).setTime(mCalendar.getTime());
            updateTwoTimeTexts();
        }
    }

    private void showCalendar() {
        mYear.setValue(mCalendar.get(Calendar.YEAR));
        mMonth.setValue(mCalendar.get(Calendar.MONTH) + 1);
        mDay.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDay.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(mCalendar.get(Calendar.MINUTE));
    }

    private void editEnd(boolean end) {
        readWheels();
        mEditingEnd = end;
        mCalendar.setTime((end ? mEnd : mStart).getTime());
        showCalendar();
        mStartText.setSelected(!end);
        mEndText.setSelected(end);
    }

    private void updateTwoTimeTexts() {
        mStartText.setText(getETStartTime());
        mEndText.setText(getETEndTime());
    }

    public void setTime(Date date) {
        mCalendar.setTime(date == null ? new Date() : date);
        showCalendar();
    }

    public void setCyclic(boolean cyclic) {
        mYear.setCyclic(cyclic);
        mMonth.setCyclic(cyclic);
        mDay.setCyclic(cyclic);
        mHour.setCyclic(cyclic);
        mMinute.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /** Shows (View.VISIBLE) or hides the start/end pair the wheels edit one at a time. */
    public void setTwoTimeVisible(int visibility) {
        mTwoTimeRow.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            editEnd(mEditingEnd);
        }
    }

    public void setETStartTime(Date date) {
        mStart.setTime(date == null ? new Date() : date);
        if (!mEditingEnd) {
            mCalendar.setTime(mStart.getTime());
            showCalendar();
        }
        updateTwoTimeTexts();
    }

    public void setETEndTime(Date date) {
        mEnd.setTime(date == null ? new Date() : date);
        if (mEditingEnd) {
            mCalendar.setTime(mEnd.getTime());
            showCalendar();
        }
        updateTwoTimeTexts();
    }

    /** The start date as yyyy.MM.dd. */
    public String getETStartTime() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(mStart.getTime());
    }

    /** The end date as yyyy.MM.dd. */
    public String getETEndTime() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(mEnd.getTime());
    }
}
