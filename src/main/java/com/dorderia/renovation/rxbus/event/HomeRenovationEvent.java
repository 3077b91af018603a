/*
 * Event that sets the inherited sender string on construction and carries a red-point flag, which
 * stays false until setShowRedPoint is called.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * Function : 消息页面通知事件修改每个项目的行
 */
public class HomeRenovationEvent extends BaseEvent {
    private boolean showRedPoint;

    public HomeRenovationEvent(String from) {
        this.from = from;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
