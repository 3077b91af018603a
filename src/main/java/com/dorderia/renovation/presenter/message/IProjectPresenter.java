/*
 * Marker contract for the project presenter; it declares no methods.
 */
package com.dorderia.renovation.presenter.message;

public interface IProjectPresenter {
}
