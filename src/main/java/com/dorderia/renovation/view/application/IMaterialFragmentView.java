/*
 * Declares the callbacks a material statistics screen receives. There are five request groups:
 * statistics, department staff, tendency chart, brand list and brand sale info. Every group except
 * statistics has Start, End, Error and data callbacks.
 */
package com.dorderia.renovation.view.application;

import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandSortOrderBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MaterialStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.view.IBaseView;

import java.util.List;

public interface IMaterialFragmentView extends IBaseView {

    void onMaterialStatisticsDisplayRequestStart();

    void onMaterialStatisticsDisplayRequestEnd();

    void onMaterialStatisticsDisplay(MaterialStatistics materialStatistics);

    void onDepartmentStaffListRequestStart();

    void onDepartmentStaffListRequestEnd();

    void onDepartmentStaffListError(int code, String msg);

    void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList);

    void onTendencyChatDisplayRequestError(int code, String msg);

    void onTendencyChatDisplayRequestStart();

    void onTendencyChatDisplayRequestEnd();

    void onTendencyChatDisplay(TendencyChart tendencyChart);


    /**
     * The brand list request delivers its results as a list of BrandBean.
     */
    void onBrandListRequestError(int code, String msg);

    void onBrandListRequestStart();

    void onBrandListRequestEnd();

    void onBrandListRequestDisplay(List<BrandBean> displays);

    /**
     * The brand sale info request delivers a list of BrandSortOrderBean, which is a different type
     * from the BrandBean used by the brand list.
     */
    void onBrandSaleInfoListRequestError(int code, String msg);

    void onBrandSaleInfoListRequestStart();

    void onBrandSaleInfoListRequestEnd();

    void onBrandSaleInfoListRequestDisplay(List<BrandSortOrderBean> displays);

}
