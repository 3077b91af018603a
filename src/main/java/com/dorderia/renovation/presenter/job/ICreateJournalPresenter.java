/*
 * Presenter contract made up of a single send operation that takes no arguments.
 */
package com.dorderia.renovation.presenter.job;

public interface ICreateJournalPresenter {
    void send();
}
