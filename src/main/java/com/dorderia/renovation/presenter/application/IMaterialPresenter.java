/*
 * Declares five requests for a material presenter: statistics, brand list, brand sales list,
 * tendency chart and department staff list, each taking a single StatisticsRequestBody.
 */
package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;

/**
 * Desc 材料部业务逻辑实现:品牌排行榜，部门销售列表，部门拉业绩人员列表
 */

public interface IMaterialPresenter {
    void requestStatistics(StatisticsRequestBody requestBody);


    void requestBrandList(StatisticsRequestBody requestBody);

    void requestBrandSaleInfoList(StatisticsRequestBody requestBody);


    void requestTendencyChat(StatisticsRequestBody requestBody);

    void requestDepartmentStaffList(StatisticsRequestBody requestBody);

}
