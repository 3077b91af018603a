/*
 * Declares the callbacks a market statistics screen receives. There are four request groups, each
 * with Start, End and data callbacks. Only the department staff group and the tendency chart group
 * declare an Error callback.
 */
package com.dorderia.renovation.view.application;

import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MarketStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.view.IBaseView;

import java.util.List;

public interface IMarketFragmentView extends IBaseView {
    void onMarketStatisticsDisplayRequestStart();

    void onMarketStatisticsDisplayRequestEnd();

    void onMarketStatisticsDisplay(MarketStatistics marketStatistics);

    void onStatisticsAreaHouseStatisticsRequestStart();

    void onStatisticsAreaHouseStatisticsRequestEnd();

    /**
     * Area and house statistics arrive together in one StatisticsListInfo.
     */
    void onStatisticsAreaHouseStatistics(StatisticsListInfo statisticsListInfo);

    void onDepartmentStaffListRequestStart();

    void onDepartmentStaffListRequestEnd();

    /**
     * The staff-list error is named onDepartmentStaffListError here, not
     * onDepartmentStaffListRequestError as in the design and engineering views.
     */
    void onDepartmentStaffListError(int code, String msg);

    void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList);

    void onTendencyChatDisplayRequestError(int code, String msg);

    void onTendencyChatDisplayRequestStart();

    void onTendencyChatDisplayRequestEnd();

    void onTendencyChatDisplay(TendencyChart tendencyChart);

}
