package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;

/**
 * Declares the three requests EngineeringPresenter serves: staff list, tendency chart and
 * statistics, each driven by one StatisticsRequestBody.
 */
public interface IEngineeringPresenter {

    void requestDepartmentStaffList(StatisticsRequestBody requestBody);
    void requestTendencyChat(StatisticsRequestBody requestBody);

    void requestStatistics(StatisticsRequestBody requestBody);
}
