/*
 * Declares four statistics requests for a design presenter, each driven by one
 * StatisticsRequestBody.
 */
package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;

public interface IDesignPresenter {
    void requestAreaHouseStatistics(StatisticsRequestBody requestBody);

    void requestDepartmentStaffList(StatisticsRequestBody requestBody);

    void requestTendencyChat(StatisticsRequestBody requestBody);

    void requestStatistics(StatisticsRequestBody requestBody);
}
