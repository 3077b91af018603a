package com.dorderia.renovation.rxbus.event;

/**
 * Function : 刷新未读消息
 */
public class RefreshEvent {



}
