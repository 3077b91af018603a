/*
 * Declares the four statistics requests that MarketPresenter and DesignPresenter both implement;
 * each takes one StatisticsRequestBody with the token, filters and progress flag.
 */
package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;

public interface IMarketPresenter {
    void requestAreaHouseStatistics(StatisticsRequestBody requestBody);

    void requestDepartmentStaffList(StatisticsRequestBody requestBody);

    void requestTendencyChat(StatisticsRequestBody requestBody);

    void requestStatistics(StatisticsRequestBody requestBody);
}
