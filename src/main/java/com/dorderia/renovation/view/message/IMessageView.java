/*
 * View contract for a project group list, which can be filled anew, extended with the next page,
 * or shown as given.
 */
package com.dorderia.renovation.view.message;

import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.view.IBaseView;

import java.util.List;

public interface IMessageView extends IBaseView {

    void addNewGroupListView(List<ProjectBean> projectBeanList);

    void addNextGroupListView(List<ProjectBean> projectBeanList);

    void displayGroupListView(List<ProjectBean> projectBeanList);
}
