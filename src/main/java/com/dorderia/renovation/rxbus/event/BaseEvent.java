/*
 * Base for events that carry a string naming their sender, set by subclasses or callers.
 */
package com.dorderia.renovation.rxbus.event;

public class BaseEvent {
    protected String from ;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
