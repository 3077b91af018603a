/*
 * Contract for paging the project list and refreshing its first page by keyword.
 */
package com.dorderia.renovation.presenter.message;

public interface IMessagePresenter {

    void pageQueryNextListBy(int page);
    void refreshFirstPageList(String keyword);

}
