/*
 * Receives clicks on menu buttons. The open row has already been cleared when this is called.
 */
package com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

import com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;

/**
 * 点击侧滑菜单项: position 为数据位置(不含列表头), index 为菜单项序号
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
