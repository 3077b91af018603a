package com.dorderia.renovation.rxbus.event;

/**
 * 提交我的绩效事件
 */

public class MyPerformanceCloseEvent {
}
