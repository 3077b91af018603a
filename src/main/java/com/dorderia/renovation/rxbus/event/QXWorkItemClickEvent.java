package com.dorderia.renovation.rxbus.event;

/**
 * Function : WORK点击事件，为更改未读数字
 */
public class QXWorkItemClickEvent extends BaseEvent {

}
