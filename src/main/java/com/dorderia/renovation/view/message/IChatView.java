/*
 * View contract for a chat screen that receives picked picture paths and exposes a download
 * manager.
 */
package com.dorderia.renovation.view.message;

import com.dorderia.renovation.view.IBaseView;
import com.renovation.okserver.download.DownloadManager;

import java.util.List;

public interface IChatView extends IBaseView {
    String getPicturesSucess(List<String> pictures);
    DownloadManager getDownloadManger();
}
