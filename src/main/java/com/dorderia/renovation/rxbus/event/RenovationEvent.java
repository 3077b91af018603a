/*
 * Event carrying one type string whose values the three constants declare; PROJECT_CONSTRUCTION's
 * value is lower case while the other two match their names, so comparisons should use the
 * constants rather than typed literals.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * Function :装修中心事件
 */
public class RenovationEvent {
    /**
     * 工地巡视
     */
    public static final String PROJECT_CONSTRUCTION = "project_construction";
    /**
     * 完工验收
     */
    public static final String NODE_ACCEPTANCE = "NODE_ACCEPTANCE";

    /**
     * 客户洽谈
     */
    public static final String CUSTOMER_NEGOTIATION = "CUSTOMER_NEGOTIATION";

    private String eventType;


    public RenovationEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
