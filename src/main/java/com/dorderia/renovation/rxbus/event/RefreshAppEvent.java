/*
 * Event carrying a list of RenovationItem fixed at construction, since there is no setter; the
 * list itself is shared, not copied.
 */
package com.dorderia.renovation.rxbus.event;

import com.dorderia.renovation.pojo.renovation.RenovationItem;

import java.util.List;

/**
 * Function :刷新首页数据侧滑数据
 */
public class RefreshAppEvent {
    private List<RenovationItem> items;

    public RefreshAppEvent(List<RenovationItem> items) {
        this.items = items;
    }

    public List<RenovationItem> getItems() {
        return items;
    }
}
