/*
 * View contract that adds no methods to the base view.
 */
package com.dorderia.renovation.view.renovation;

import com.dorderia.renovation.view.IBaseView;

public interface ICustomerServiceListVIew extends IBaseView {

}
