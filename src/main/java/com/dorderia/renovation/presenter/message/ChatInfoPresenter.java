/*
 * Loads a chat group's info for the attached view: getData shows a loading state, asks
 * ChatInfoModel for the group whose id the view supplies, and routes the reply to the view as a
 * result or an error.
 */
package com.dorderia.renovation.presenter.message;

import com.dorderia.renovation.pojo.message.ChatInfoModel;
import com.dorderia.renovation.pojo.message.bean.GroupInfoBean;
import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.ui.message.IChatInfoView;

public class ChatInfoPresenter extends BasePresenter<IChatInfoView> implements IChatInfoPresenter {

    private ChatInfoModel chatInfoModel;

    public ChatInfoPresenter(IChatInfoView view) {
        attachView(view);
        chatInfoModel = new ChatInfoModel();
    }

    @Override
    public void getData() {
        // The loading state shown here is cleared only in onFinish, not in the success or failure
        // branches.
        mvpView.showLoading();
        addSubscription(chatInfoModel.getData(mvpView.getGroupId(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The reply is cast to GroupInfoBean, so the model must deliver that type for this
                // request.
                handleGroupInfo((GroupInfoBean) o);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showError(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
            void handleGroupInfo(GroupInfoBean bean) {
                // A successful call with no body still reaches the view as an error rather than as
                // a result.
                if (bean != null) {
                    mvpView.getResult(bean);
                }else {
                    mvpView.showError("获取数据失败");
                }
            }
        }));
    }


}
