/*
 * Holds the buttons of one row's menu, filled in by a SwipeMenuCreator. It also carries the row's
 * view type, so the creator can build different menus for different kinds of row.
 */
package com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单: 菜单项及该行的类型(适配器的 getItemViewType)
 */
public class SwipeMenu {

    private final Context context;
    /**
     * Items are kept in insertion order, which is both the button order and the click index.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
