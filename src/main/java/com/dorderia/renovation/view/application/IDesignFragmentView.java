/*
 * Declares the callbacks a design statistics screen receives. Each request has a Start call, an
 * End call and a data call; only the staff list and the tendency chart requests also have an Error
 * call. It holds no state and fixes no order of calls.
 */
package com.dorderia.renovation.view.application;

import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DesignStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.view.IBaseView;

import java.util.List;

public interface IDesignFragmentView extends IBaseView {

    void onMarketStatisticsDisplayRequestStart();

    void onMarketStatisticsDisplayRequestEnd();

    /**
     * The data for this callback is a DesignStatistics, even though the method is named after
     * market statistics.
     */
    void onMarketStatisticsDisplay(DesignStatistics designStatistics);

    void onStatisticsAreaHouseStatisticsRequestStart();

    void onStatisticsAreaHouseStatisticsRequestEnd();

    void onStatisticsAreaHouseStatistics(StatisticsListInfo statisticsListInfo);

    /**
     * The error arrives as a numeric code plus a message string.
     */
    void onDepartmentStaffListRequestError(int code, String msg);

    void onDepartmentStaffListRequestStart();

    void onDepartmentStaffListRequestEnd();

    void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList);

    void onTendencyChatDisplayRequestError(int code, String msg);

    void onTendencyChatDisplayRequestStart();

    void onTendencyChatDisplayRequestEnd();

    void onTendencyChatDisplay(TendencyChart tendencyChart);

}
