/*
 * Wraps three year wheels taken from a given root view and converts between calendar years and
 * wheel indices, using startYear as the offset. setPicker must run first: it gives every wheel an
 * adapter from startYear to the current calendar year and positions each wheel on a requested
 * year. getTime then reads the wheels back, always including the first and adding the second and
 * third only when their selected flags are set. The second and third wheels are made invisible on
 * construction.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnSmoothSelectListener;
import com.dorderia.renovation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearWheelTime {
    public static final int DEFULT_START_YEAR = 1990;
    public static final int DEFULT_END_YEAR = 2100;
    private int startYear = DEFULT_START_YEAR;
    /**
     * Starts at DEFULT_END_YEAR, but setPicker replaces it with the current calendar year before
     * building the adapters.
     */
    private int endYear = DEFULT_END_YEAR;
    private WheelView yearOneWheel, yearTwoWheel, yearThreeWheel;
    private View rootView;
    private List<YearWheelBean> beans;
    /**
     * These two flags, changed only through their setters, decide whether getTime includes the
     * second and third wheels.
     */
    private boolean isYearTwoSelected;
    private boolean isYearThreeSelected;

    public YearWheelTime(View rootView) {
        this.rootView = rootView;
        yearOneWheel = (WheelView) rootView.findViewById(R.id.year_one);
        yearTwoWheel = (WheelView) rootView.findViewById(R.id.year_two);
        yearThreeWheel = (WheelView) rootView.findViewById(R.id.year_three);
        yearTwoWheel.setVisibility(View.INVISIBLE);
        yearThreeWheel.setVisibility(View.INVISIBLE);
    }

    public List<YearWheelBean> getTime() {
        beans = new ArrayList<>();
        // Wheel index plus startYear gives the year: with startYear 1990, index 30 yields 2020;
        // the second argument is the wheel position 0, 1 or 2.
        YearWheelBean bean1 = new YearWheelBean(yearOneWheel.getCurrentItem() + startYear, 0);
        beans.add(bean1);
        if (isYearTwoSelected) {
            YearWheelBean bean2 = new YearWheelBean(yearTwoWheel.getCurrentItem() + startYear, 1);
            beans.add(bean2);
        }
        if (isYearThreeSelected) {
            YearWheelBean bean3 = new YearWheelBean(yearThreeWheel.getCurrentItem() + startYear, 2);
            beans.add(bean3);
        }
        
        // A new list is built on every call, so earlier returned lists are not changed by later
        // calls.
        return beans;
    }


    public void setCyclic(boolean cyclic) {
        yearOneWheel.setCyclic(cyclic);
        yearTwoWheel.setCyclic(cyclic);
        yearThreeWheel.setCyclic(cyclic);
    }

    public void setIsYearThreeSelected(boolean isYearThreeSelected) {
        this.isYearThreeSelected = isYearThreeSelected;
    }

    public void setIsYearTwoSelected(boolean isYearTwoSelected) {
        this.isYearTwoSelected = isYearTwoSelected;
    }


    public void setPicker(int year1, int year2) {
        // Passes 0 as the third year.
        setPicker(year1, year2, 0);
    }

    /**
     * @param year1 第一年度
     * @param year2 第二年度
     * @param year3 第三年度
     */
    public void setPicker(int year1, int year2, int year3) {

        Calendar calendar = Calendar.getInstance();
        // The upper bound of every adapter follows the device clock, so years after the current
        // one cannot be shown.
        endYear = calendar.get(Calendar.YEAR);
        yearOneWheel.setAdapter(new YearAdapter(startYear, endYear)); // 年
        yearTwoWheel.setAdapter(new YearAdapter(startYear, endYear)); // 年
        yearThreeWheel.setAdapter(new YearAdapter(startYear, endYear)); // 年
        // Converts a year to an index with the same offset getTime uses: 2015 with startYear 1990
        // becomes index 25.
        yearOneWheel.setCurrentItem(year1 - startYear);
        yearTwoWheel.setCurrentItem(year2 - startYear);
        yearThreeWheel.setCurrentItem(year3 - startYear);

        float textSize = 20;
        yearOneWheel.setTextSize(textSize);
        yearTwoWheel.setTextSize(textSize);
        yearThreeWheel.setTextSize(textSize);
    }

    public void setSmoothSelectListener(OnSmoothSelectListener onSmoothSelectListener) {
        yearOneWheel.setSmoothSelectListener(onSmoothSelectListener);
        yearTwoWheel.setSmoothSelectListener(onSmoothSelectListener);
        yearThreeWheel.setSmoothSelectListener(onSmoothSelectListener);
    }
}
