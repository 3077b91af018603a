/*
 * Forwards chat actions from the view to ChatModel: picture fetching goes straight to the model,
 * and file downloads use the download manager that the view provides.
 */
package com.dorderia.renovation.presenter.message;

import com.dorderia.renovation.pojo.message.ChatModel;
import com.dorderia.renovation.pojo.message.bean.FileBean;
import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.message.IChatView;

public class ChatPresenter extends BasePresenter<IChatView> implements IChatPresenter {
    ChatModel chatModel;

    public ChatPresenter(IChatView view) {
        attachView(view);
        chatModel = new ChatModel();
    }

    @Override
    public void upLoadFiles(String[] files) {

    }

    @Override
    public void getPicture() {
        chatModel.getPictures();

    }

    @Override
    public void downLoadFiles(FileBean fileBean) {
        // The download manager is read from the view at call time, so the view must have it ready
        // before a download is requested.
        chatModel.downLoadFiles(fileBean, mvpView.getDownloadManger());
    }

}
