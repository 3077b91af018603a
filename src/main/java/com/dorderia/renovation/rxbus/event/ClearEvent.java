/*
 * Marker event with no data; posting its type alone carries the meaning.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * 群聊天-清除聊天记录消息
 */

public class ClearEvent {


    public ClearEvent() {
    }
}
