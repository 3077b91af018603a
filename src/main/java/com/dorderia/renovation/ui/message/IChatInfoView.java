/*
 * View contract for the chat info screen: it supplies the group id and receives the loaded
 * GroupInfoBean, on top of the base loading, error and empty callbacks.
 */
package com.dorderia.renovation.ui.message;

import com.dorderia.renovation.pojo.message.bean.GroupInfoBean;
import com.dorderia.renovation.view.IBaseView;

public interface IChatInfoView extends IBaseView {

    long getGroupId();

    void getResult(GroupInfoBean groupInfoBean);
}
