/*
 * Presenter for the customer service list; it binds the given view through attachView when it is
 * constructed.
 */
package com.dorderia.renovation.presenter.renovation;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.renovation.ICustomerServiceListVIew;

public class CustomerServiceListPresenter extends BasePresenter<ICustomerServiceListVIew>implements ICustomerServiceListPresenter {


    public CustomerServiceListPresenter(ICustomerServiceListVIew view) {
        attachView(view);
    }

    @Override
    public void requestList() {

    }
}
