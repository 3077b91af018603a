/*
 * Contract for requesting one page of engineering managers by search key.
 */
package com.dorderia.renovation.presenter.renovation;

import android.content.Context;

public interface IEngineeringManagerListPresenter {
    void requestList(Context context, String key, int page);
}
