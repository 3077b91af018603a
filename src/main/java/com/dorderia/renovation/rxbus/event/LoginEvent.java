package com.dorderia.renovation.rxbus.event;

/**
 * 登录事件 还有登出
 */
public class LoginEvent {

}
