/*
 * View contract for a paged engineer-manager list that replaces or appends rows and signals when
 * loading, loading more or refreshing has finished.
 */
package com.dorderia.renovation.view.renovation;

import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.view.IBaseView;

import java.util.List;

public interface IEngineerManagerListView extends IBaseView {
    void addListViewData(List<EngineerManagerBean> peopleBeans);

    void setListViewData(List<EngineerManagerBean> peopleBeanList);

    void loadFinish();

    void loadMoreFinish();

    void refreshFinish();
}
