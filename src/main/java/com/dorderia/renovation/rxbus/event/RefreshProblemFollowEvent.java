package com.dorderia.renovation.rxbus.event;

/**
 * 刷新问题跟踪事件
 */

public class RefreshProblemFollowEvent {
}
