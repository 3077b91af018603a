package com.dorderia.renovation.rxbus.event;

/**
 * 处理问题的事件
 */
public class DealProblemEvent {
}
