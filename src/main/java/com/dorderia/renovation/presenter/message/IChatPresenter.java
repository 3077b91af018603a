/*
 * Contract for chat actions: uploading file paths, fetching pictures and downloading files.
 */
package com.dorderia.renovation.presenter.message;

import com.dorderia.renovation.pojo.message.bean.FileBean;

public interface IChatPresenter {
    void upLoadFiles(String[] files);

    void getPicture();

    void downLoadFiles(FileBean fileBean);
}
