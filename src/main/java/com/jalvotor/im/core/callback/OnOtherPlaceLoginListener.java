package com.jalvotor.im.core.callback;

/**
 * 另一处登录的提醒回调.
 */

public interface OnOtherPlaceLoginListener {

    /**
     * 异地登录提醒.
     */
    void onOtherPlaceLogin();

    /**
     * 登录失败提醒.登录异常.
     *
     * @param reason 失败原因
     */
    void onLoginError(String reason);

}
