/*
 * Declares the callbacks an engineering statistics screen receives. There are three request
 * groups: statistics, tendency chart and department staff. Each group has Start, End, Error and
 * data callbacks.
 */
package com.dorderia.renovation.view.application;

import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.EngineeringStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.view.IBaseView;

import java.util.List;

public interface IEngineeringFragmentView extends IBaseView {

    void onEngineeringStatisticsDisplayRequestStart();

    void onEngineeringStatisticsDisplayRequestEnd();

    /**
     * Unlike the other Error callbacks in this interface, this one receives only a message and no
     * numeric code.
     */
    void onEngineeringStatisticsRequestError(String errMsg);

    void onEngineeringStatisticsDisplay(EngineeringStatistics statistics);

    void onTendencyChatDisplayRequestError(int code, String msg);

    void onTendencyChatDisplayRequestStart();

    void onTendencyChatDisplayRequestEnd();

    void onTendencyChatDisplay(TendencyChart tendencyChart);

    void onDepartmentStaffListRequestStart();

    void onDepartmentStaffListRequestEnd();

    void onDepartmentStaffListRequestError(int code, String msg);

    void onDepartmentStaffList(List<DepartmentStaff> staffList);

}
