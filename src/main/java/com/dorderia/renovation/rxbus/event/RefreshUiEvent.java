/*
 * Event that names what to refresh with one string; no constants are declared here, so sender and
 * subscriber must agree on the values.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * 更新UI事件（包含所有添加跟踪／更新项目等）
 */

public class RefreshUiEvent {

    private String eventName;



    public RefreshUiEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
