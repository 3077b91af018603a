/*
 * Fills a fresh, empty menu each time an open row is bound. Each item added becomes a button.
 */
package com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;

/**
 * 为一行生成侧滑菜单 (按 menu.getViewType() 区分行的类型)
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
