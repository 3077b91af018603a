/*
 * Project presenter that adds nothing to BasePresenter and extends it raw, without a view type.
 */
package com.dorderia.renovation.presenter.message;

import com.dorderia.renovation.presenter.BasePresenter;

public class ProjectPresenter extends BasePresenter implements IProjectPresenter {
}
